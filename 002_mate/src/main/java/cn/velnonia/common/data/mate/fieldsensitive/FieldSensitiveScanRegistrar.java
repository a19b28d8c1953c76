/*
 * Works out which packages field-masking scanning covers when a class annotated with
 * FieldSensitiveScan is processed during configuration. The outcome goes into the static
 * SCAN_BASE_PACKAGES, which FieldSensitiveHandler.init reads after beans are created. No bean
 * definition is registered here.
 */
package cn.velnonia.common.data.mate.fieldsensitive;

import cn.velnonia.common.data.mate.annotations.FieldSensitiveScan;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.ClassUtils;

/**
 * @desc FieldSensitiveScan 注解扫描注册器
 */
public class FieldSensitiveScanRegistrar implements ImportBeanDefinitionRegistrar {

  private static final Logger log = LoggerFactory.getLogger(FieldSensitiveScanRegistrar.class);

  /**
   * 扫描包名
   * <p>
   * The static array is overwritten on each registration, so only the last annotated class's
   * packages are scanned.
   */
  public static String[] SCAN_BASE_PACKAGES = new String[]{};

  @Override
  public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata,
      BeanDefinitionRegistry registry) {
    // Fallback package used when the annotation names none; an importing class p.q.Config gives
    // p.q.
    String rootPackageName = ClassUtils.getPackageName(importingClassMetadata.getClassName());
    Map<String, Object> attributes = importingClassMetadata
        .getAnnotationAttributes(FieldSensitiveScan.class.getName());
    // When no FieldSensitiveScan attributes are found, the earlier SCAN_BASE_PACKAGES value is
    // left in place.
    if (!Objects.isNull(attributes)) {
      String[] basePackages = ((String[]) attributes.get("basePackages"));
      String[] basePackagesFromValue = ((String[]) attributes.get("value"));
      if (basePackages.length == 0 && basePackagesFromValue.length == 0) {
        FieldSensitiveScanRegistrar.SCAN_BASE_PACKAGES = new String[]{rootPackageName};
      } else {
        // basePackages and value are joined through sets, so a package given in both is stored
        // once and the array order is not the declared order. For example, value {m} with
        // basePackages {m, n} stores m and n.
        Set<String> basePackagesSet = new HashSet<>(Arrays.asList(basePackages));
        Set<String> basePackagesFromValueSet = new HashSet<>(Arrays.asList(basePackagesFromValue));
        basePackagesSet.addAll(basePackagesFromValueSet);
        FieldSensitiveScanRegistrar.SCAN_BASE_PACKAGES = basePackagesSet.toArray(new String[]{});
      }
    }

    // Logged on every call, including when no attributes were found.
    log.info("Sensitive info scan packages is {}", Arrays.toString(SCAN_BASE_PACKAGES));
  }
}
