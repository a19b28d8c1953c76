/*
 * Binding runs in two stages. At startup, init scans the configured packages for fields that carry
 * an annotation some IFieldBindAnnotationDataGetter bean reads, and records them per class in the
 * static CACHE. handleField later walks an object graph and keeps the beans whose class is cached.
 * It then asks dataBind once for the values of all their types and lets it write each target
 * field.
 */
package cn.velnonia.common.data.mate.fieldbind;

import cn.velnonia.common.data.mate.fieldbind.inter.IDataBind;
import cn.velnonia.common.data.mate.fieldbind.inter.IFieldBindAnnotationDataGetter;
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
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
import org.springframework.util.ReflectionUtils;

/**
 * Fills the target fields of bound fields, walking nested beans, collections, arrays and map
 * values; the one IDataBind bean gives the values of all the types present at once.
 */
@Component
public class FieldBindHandler {

  private static final Logger log = LoggerFactory.getLogger(FieldBindHandler.class);

  /**
   * 字段绑定注解获取器
   */
  @Resource
  private Map<String, IFieldBindAnnotationDataGetter> fieldBindAnnotationDataGetterMap;

  /**
   * One bean both fetches values by type and writes them, so its two methods must agree on the
   * shape of the value object.
   */
  @Resource
  private IDataBind dataBind;

  /**
   * Static, so every instance shares the scan results. It is a concurrent map, so binding threads
   * can read it while it is filled.
   */
  private static final Map<Class<?>, DictClassCache> CACHE = new ConcurrentHashMap<>();

  private static final DefaultObjectFactory defaultObjectFactory = new DefaultObjectFactory();
  private static final DefaultObjectWrapperFactory defaultObjectWrapperFactory = new DefaultObjectWrapperFactory();
  private static final DefaultReflectorFactory defaultReflectorFactory = new DefaultReflectorFactory();

  @PostConstruct
  public void init() {
    scanPackage(FieldBindScanRegistrar.SCAN_BASE_PACKAGES);
  }

  /**
   * 扫描指定包的注解
   *
   * @param basePackages 基础包路径集合
   */
  public void scanPackage(String[] basePackages) {
    // Without packages nothing is cached, and handleField will bind nothing.
    if (Objects.isNull(basePackages)) {
      return;
    }
    // getTargetClass looks past a Spring proxy, so the generic interface is read from the real
    // class; for CustomFieldBindAnnotationGetter it yields CustomFieldBind.
    fieldBindAnnotationDataGetterMap.forEach((name, getter) -> {
      // The annotation type is the type argument of the getter's first interface.
      Class<? extends Annotation> annotationType = (Class<? extends Annotation>) ((ParameterizedType) AopUtils
          .getTargetClass(getter).getGenericInterfaces()[0]).getActualTypeArguments()[0];
      for (String basePackage : basePackages) {
        Reflections reflections = new Reflections(new ConfigurationBuilder()
            .setScanners(Scanners.FieldsAnnotated)
            .setUrls(ClasspathHelper.forPackage(basePackage))
            .filterInputsBy(new FilterBuilder().includePackage(basePackage)));
        for (Field field : reflections.getFieldsAnnotatedWith(annotationType)) {
          FieldBindAnnotationData data = getter.getData(field.getAnnotation(annotationType));
          if (Objects.isNull(data)) {
            continue;
          }
          Class<?> clazz = field.getDeclaringClass();
          DictClassCache classCache = CACHE.computeIfAbsent(clazz, k -> {
            DictClassCache cache = new DictClassCache();
            cache.setClazz(k);
            return cache;
          });
          // A second scan of the same package, or a field matched by two getters, would add the
          // field again. The first data found wins.
          if (classCache.getFieldList().stream().anyMatch(f -> f.getField().equals(field))) {
            continue;
          }
          DictClassCache.FieldOfBaseType fieldOfBaseType = new DictClassCache.FieldOfBaseType();
          field.setAccessible(true);
          fieldOfBaseType.setField(field);
          fieldOfBaseType.setFieldBindAnnotationData(data);
          // findField searches the class and its superclasses for the target name, and gives null
          // if none matches.
          fieldOfBaseType.setTargetField(ReflectionUtils.findField(clazz, data.getTarget()));
          classCache.getFieldList().add(fieldOfBaseType);
          classCache.fieldAnnotationTypes();
        }
      }
    });
    log.info("field bind classes: {}", CACHE.keySet());
  }

  /**
   * 对象字段绑定
   *
   * @param obj 待处理对象(集合, 数组, bean, map)
   */
  public void handleField(Object obj) {
    // Identity maps and sets keep beans that are equal by equals apart, so each instance is bound
    // on its own.
    Map<Object, DictClassCache> beans = new IdentityHashMap<>();
    collect(obj, Collections.newSetFromMap(new IdentityHashMap<>()), beans);
    if (beans.isEmpty()) {
      return;
    }
    Set<String> types = new HashSet<>();
    beans.values().forEach(cache -> types.addAll(cache.getTypes()));
    // One call fetches the values of every type in the graph, e.g. user_status and data1_status
    // together, however many beans use them.
    Object valuesOfTypes = dataBind.getValuesOfTypes(types);
    beans.forEach((bean, cache) -> {
      MetaObject metaObject = MetaObject.forObject(bean, defaultObjectFactory,
          defaultObjectWrapperFactory, defaultReflectorFactory);
      for (DictClassCache.FieldOfBaseType fieldOfBaseType : cache.getFieldList()) {
        Object value = ReflectionUtils.getField(fieldOfBaseType.getField(), bean);
        // A null source value is skipped, leaving the target field as it was.
        if (!Objects.isNull(value)) {
          dataBind.setMetaObject(metaObject, valuesOfTypes, value, fieldOfBaseType.getFieldBindAnnotationData());
        }
      }
    });
  }

  /**
   * Gathers each bean with bound fields; every object is visited once, so cycles end.
   */
  private void collect(Object obj, Set<Object> visited, Map<Object, DictClassCache> beans) {
    // The visited set works by identity, so a self-reference such as DataMateTest's Bound.self is
    // met once and ends the walk.
    if (Objects.isNull(obj) || !visited.add(obj)) {
      return;
    }
    // Collections and object arrays have their elements walked. Primitive arrays are not Object[]
    // and are dropped by the class loader check below, as are JDK classes such as String and
    // Integer.
    if (obj instanceof Collection) {
      ((Collection<?>) obj).forEach(o -> collect(o, visited, beans));
    } else if (obj instanceof Object[]) {
      for (Object o : (Object[]) obj) {
        collect(o, visited, beans);
      }
    } else if (obj instanceof Map) {
      ((Map<?, ?>) obj).values().forEach(o -> collect(o, visited, beans));
    } else if (obj.getClass().getClassLoader() != null) {
      // 非java内置类处理
      DictClassCache classCache = CACHE.get(obj.getClass());
      // A class with bound fields is recorded and still walked, so beans nested in it are bound
      // too.
      if (!Objects.isNull(classCache)) {
        beans.put(obj, classCache);
      }
      for (Field field : ObjectUtils.getFields(obj)) {
        // Static fields belong to no instance and primitive ones hold no object, so neither is
        // followed.
        if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
          field.setAccessible(true);
          collect(ReflectionUtils.getField(field, obj), visited, beans);
        }
      }
    }
  }
}
