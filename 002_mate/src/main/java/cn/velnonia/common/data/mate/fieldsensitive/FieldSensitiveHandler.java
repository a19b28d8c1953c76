/*
 * Masks sensitive field values inside object graphs. At startup, init scans the packages recorded
 * by FieldSensitiveScanRegistrar with Reflections, once per annotation getter bean, and fills the
 * static CACHE with the annotated fields of each declaring class and the data the getter made for
 * them. At run time handleField walks collections, arrays, map values and application beans
 * recursively. When a bean's class is in CACHE, each cached JDK-typed field is replaced by its
 * data processor's result for the value's string form. A shared identity map stops containers and
 * beans from being visited twice.
 */
package cn.velnonia.common.data.mate.fieldsensitive;

import cn.velnonia.common.data.mate.fieldsensitive.inter.IFieldSensitiveAnnotationGetter;
import cn.velnonia.common.data.mate.fieldsensitive.model.FieldSensitiveAnnotationData;
import cn.velnonia.common.data.mate.fieldsensitive.model.SensitiveClassCache;
import cn.velnonia.common.tool.core.ObjectUtils;
import cn.velnonia.common.tool.core.reflection.DefaultReflectorFactory;
import cn.velnonia.common.tool.core.reflection.MetaObject;
import cn.velnonia.common.tool.core.reflection.factory.DefaultObjectFactory;
import cn.velnonia.common.tool.core.reflection.wrapper.DefaultObjectWrapperFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.reflections.Reflections;
import org.reflections.scanners.Scanners;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class FieldSensitiveHandler {

  private static final Logger log = LoggerFactory.getLogger(FieldSensitiveHandler.class);

  /**
   * 字段脱敏注解获取器
   */
  @Resource
  private Map<String/*实现了{@link IFieldSensitiveAnnotationGetter}的bean名称*/, IFieldSensitiveAnnotationGetter> fieldSensitiveAnnotationGetterMap;

  /**
   * Keyed by the class that declares the annotated fields. It is static, so every handler instance
   * shares it for the life of the JVM.
   */
  private static final Map<Class<?>, SensitiveClassCache> CACHE = new ConcurrentHashMap<>();

  /**
   * Shared reflection factories used to build a MetaObject around each bean that has cached
   * fields.
   */
  private static final DefaultObjectFactory defaultObjectFactory = new DefaultObjectFactory();
  private static final DefaultObjectWrapperFactory defaultObjectWrapperFactory = new DefaultObjectWrapperFactory();
  private static final DefaultReflectorFactory defaultReflectorFactory = new DefaultReflectorFactory();

  /**
   * Runs after injection; by then the registrar has filled SCAN_BASE_PACKAGES during configuration
   * processing. Without FieldSensitiveScan the array is empty and nothing is scanned.
   */
  @PostConstruct
  public void init() {
    scanPackage(FieldSensitiveScanRegistrar.SCAN_BASE_PACKAGES);
  }


  /**
   * 扫描指定包的注解
   *
   * @param basePackages 基础包路径集合
   */
  public void scanPackage(String[] basePackages) {
    try {
      // An empty array passes this check but scans nothing.
      if (Objects.isNull(basePackages)) {
        return;
      }

      // The annotation type is the first type argument of the first generic interface of the
      // unproxied getter class, so each getter must declare
      // IFieldSensitiveAnnotationGetter<SomeAnnotation> first. Otherwise the cast fails and the
      // whole scan aborts.
      fieldSensitiveAnnotationGetterMap.forEach((beanName, fieldSensitiveAnnotationGetter) -> {
        // 获取注解类型
        final Class<? extends Annotation> annotationType = (Class<? extends Annotation>) ((ParameterizedType) AopUtils.getTargetClass(
            fieldSensitiveAnnotationGetter).getGenericInterfaces()[0]).getActualTypeArguments()[0];
        // Each package's results are merged into CACHE: the first cache for a class is stored, and
        // later ones add their fields to it, so several packages or getters can feed one class.
        for (String basePackage : basePackages) {
          // One Reflections instance per package keeps field scanning within that package's URLs
          // and names.
          Reflections reflection = new Reflections(
              // 申明注解扫描
              new ConfigurationBuilder().setScanners(Scanners.FieldsAnnotated)
                  // 确定扫描URL
                  .setUrls(ClasspathHelper.forPackage(basePackage))
                  // 确定扫描包
                  .filterInputsBy(new FilterBuilder().includePackage(basePackage)));
          //扫描属性注解
          Set<Field> fields = reflection.getFieldsAnnotatedWith(
              annotationType);
          //按声明类分组
          Map<Class<?>, List<Field>> map = fields.stream()
              .collect(Collectors.groupingBy(Field::getDeclaringClass));

          //转换class字段缓存
          Map<Class<?>, SensitiveClassCache> cacheMap = map.entrySet().stream().map(entry -> {
            SensitiveClassCache classCache = new SensitiveClassCache();
            classCache.setClazz(entry.getKey());
            entry.getValue().forEach(f -> {
              Annotation annotation = f.getAnnotation(annotationType);
              FieldSensitiveAnnotationData annoData = fieldSensitiveAnnotationGetter.getData(
                  annotation);
              // A getter can decline an annotation by returning null; that field is then not
              // cached and never masked.
              if (Objects.isNull(annoData)) {
                return;
              }

              SensitiveClassCache.FieldOfBaseType fieldOfBaseType = new SensitiveClassCache.FieldOfBaseType();
              // Opened here so private fields can be read and written reflectively later.
              f.setAccessible(true);
              fieldOfBaseType.setField(f);
              fieldOfBaseType.setAnnoData(annoData);
              classCache.getFields().add(fieldOfBaseType);
            });
            return classCache;
          }).collect(Collectors.toMap(SensitiveClassCache::getClazz, Function.identity()));

          //添加到处理映射
          cacheMap.forEach((key, value) -> CACHE.computeIfAbsent(key, k -> value).getFields()
              .addAll(value.getFields()));

        }

      });

    } catch (Exception e) {
      // A partly filled CACHE would serve fields unmasked, so a failed scan stops the start.
      throw new IllegalStateException("field sensitive scan fail", e);
    }
  }


  /**
   * 对象字段处理
   *
   * @param obj 待处理对象(集合, 数组, bean, map)
   */
  public void handleField(Object obj) {
    // The identity map tracks visited containers and beans so that cycles end; it is synchronized
    // because collections are walked in parallel.
    handleField(obj, Collections.synchronizedMap(new IdentityHashMap<>()));
  }

  /**
   * 对象字段处理
   *
   * @param obj 待处理对象(集合, 数组, bean, map)
   */
  private void handleField(Object obj, Map<Object, Class<?>> map) {
    // A null value ends this branch of the walk.
    if (Objects.isNull(obj)) {
      return;
    }

    // Collections, arrays and maps are checked before the JDK-class test because their
    // implementations are JDK classes and would otherwise be skipped. Other JDK values such as
    // String or Integer are left as they are.
    if (obj instanceof Collection) {
      handlerCollectionField((Collection<Object>) obj, map);
    } else if (obj.getClass().isArray()) {
      handleArrayField(obj, map);
    } else if (obj instanceof Map) {
      handleMapField((Map<Object, Object>) obj, map);
    } else if (!isJavaClass(obj.getClass())) {
      //非java内置类处理
      handleSingleField(obj, map);
    }
  }

  private void handleMapField(Map<Object, Object> objMap, Map<Object, Class<?>> map) {
    if (Objects.isNull(objMap)) {
      return;
    }
    // Only values are walked, so keys are never masked. The map itself is not recorded as visited.
    objMap.forEach((key, value) -> {
      //处理value
      handleField(value, map);
    });
  }

  /**
   * 对象对象中的字段处理
   *
   * @param obj 待处理对象(集合, 数组, bean, map)
   */
  private void handleObjectField(Object obj, Map<Object, Class<?>> map) {
    if (Objects.isNull(obj)) {
      return;
    }
    // Every field ObjectUtils returns is read, not just annotated ones, so masking also reaches
    // nested beans.
    List<Field> fields = ObjectUtils.getFields(obj);
    for (Field field : fields) {
      try {
        int modifiers = field.getModifiers();
        // Static and final fields are skipped, so constants and final references are never walked
        // into.
        if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
            && !Modifier.isInterface(modifiers) && !Modifier.isAbstract(modifiers)) {
          field.setAccessible(true);
          Object o = field.get(obj);
          handleField(o, map);
        }

      } catch (Exception e) {
        // A field that cannot be read is logged, and the walk moves on to the next field.
        log.error("error: ", e);
      }
    }
  }

  /**
   * 单个对象进行处理(bean)
   *
   * @param obj 待处理对象(bean)
   */
  private void handleSingleField(Object obj, Map<Object, Class<?>> map) {
    // Marked before recursing so that self-references stop here, also through classes without
    // annotated fields.
    if (map.containsKey(obj)) {
      return;
    }
    map.put(obj, obj.getClass());

    // Looked up by the exact runtime class, while fields declared in a superclass are cached under
    // that superclass.
    SensitiveClassCache classCache = CACHE.get(obj.getClass());
    if (Objects.isNull(classCache)) {
      //如果对象类型没有找到需要处理的字段信息, 则递归处理对象内的字段
      handleObjectField(obj, map);
      return;
    }

    // Masking runs before the nested walk; the masked values are JDK types, which the walk then
    // leaves alone.
    MetaObject metaObject = MetaObject.forObject(obj, defaultObjectFactory,
        defaultObjectWrapperFactory, defaultReflectorFactory);
    //处理脱敏字段
    this.doSensitiveFieldSet(obj, metaObject, classCache);
    //递归处理对象内的字段
    handleObjectField(obj, map);
  }


  /**
   * 数组字段处理
   */
  private void handleArrayField(Object obj, Map<Object, Class<?>> map) {
    if (Objects.isNull(obj) || map.containsKey(obj)) {
      return;
    }

    // Recorded before the primitive check so each array is visited once; an int[] is not an
    // Object[] and returns just below.
    map.put(obj, obj.getClass());
    //基本类型数组无需处理
    if (!(obj instanceof Object[])) {
      return;
    }
    Object[] arr = (Object[]) obj;
    if (arr.length == 0) {
      return;
    }

    for (Object element : arr) {
      handleField(element, map);
    }
  }

  /**
   * 集合类型字段处理
   *
   * @param objs 集合对象
   */
  private void handlerCollectionField(Collection<Object> objs, Map<Object, Class<?>> map) {
    // Null, empty and already visited collections return at once.
    if (CollectionUtils.isEmpty(objs) || objs.isEmpty() || map.containsKey(objs)) {
      return;
    }

    map.put(objs, objs.getClass());
    // Skipped only when no element can hold a masked field: nulls and JDK values such as strings.
    boolean nothingToMask = objs.stream().noneMatch(o -> Objects.nonNull(o) && (!isJavaClass(o.getClass())
        || o instanceof Collection || o instanceof Map || o.getClass().isArray()));
    if (nothingToMask) {
      return;
    }

    // Elements are walked on the common fork-join pool, and an exception from masking reaches the
    // caller of handleField.
    objs.parallelStream().forEach(element -> {

      //处理对象
      handleField(element, map);
    });
  }


  /**
   * 实例化脱敏字段
   *
   * @param obj        待处理对象
   * @param metaObject metaObject
   * @param classCache classCache
   */
  private void doSensitiveFieldSet(Object obj, MetaObject metaObject,
      SensitiveClassCache classCache) {
    if (Objects.isNull(obj)) {
      return;
    }

    Set<SensitiveClassCache.FieldOfBaseType> fields = classCache.getFields();
    // One bean's fields are masked in parallel, each under its own property name.
    fields.stream().parallel().forEach(fInfo -> {
      try {
        String name = fInfo.getField().getName();
        // Only JDK-typed fields are masked. The value's string form, e.g. 42 as "42", goes through
        // the annotation's data processor, and the result is written back by property name. Null
        // values stay as they are; other field types only log a warning.
        if (isJavaClass(fInfo.getField().getType())) {
          Object value = metaObject.getValue(name);
          if (Objects.isNull(value)) {
            return;
          }
          metaObject.setValue(name,
              fInfo.getAnnoData().getDataProcessor().apply(String.valueOf(value)));
        } else {
          log.warn("class [{}] field [{}] not is base type", fInfo.getField().getType().getName(), name);
        }
      } catch (Exception e) {
        // The field would keep its sensitive value, so the caller is told.
        throw new IllegalStateException("sensitive field [" + fInfo.getField().getName() + "] fail", e);
      }
    });
  }

  /**
   * 判断类是否是jdk自带的类
   */
  private boolean isJavaClass(Class<?> clz) {
    // The bootstrap loader is reported as null, so String, Integer, java.util collections and
    // primitive classes count as JDK classes, while application classes do not.
    return clz.getClassLoader() == null;
  }


}
