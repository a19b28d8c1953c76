/*
 * Works out which packages field-binding scanning covers when a class annotated with FieldBindScan
 * is processed during configuration. The result is written to the static SCAN_BASE_PACKAGES for
 * later readers, and no bean definition is registered.
 */
package cn.velnonia.common.data.mate.fieldbind;

import cn.velnonia.common.data.mate.annotations.FieldBindScan;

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
 * @desc FieldBindScan 注解扫描注册器
 */
public class FieldBindScanRegistrar implements ImportBeanDefinitionRegistrar {

  private static final Logger log = LoggerFactory.getLogger(FieldBindScanRegistrar.class);

  /**
   * 扫描包名
   * <p>
   * SCAN_BASE_PACKAGES is global static state, so if several classes carry FieldBindScan, the last
   * one registered wins.
   */
  public static String[] SCAN_BASE_PACKAGES = new String[]{};

  @Override
  public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata,
      BeanDefinitionRegistry registry) {
    // Default package when the annotation names none, e.g. an importing class a.b.App yields a.b.
    String rootPackageName = ClassUtils.getPackageName(importingClassMetadata.getClassName());
    Map<String, Object> attributes = importingClassMetadata
        .getAnnotationAttributes(FieldBindScan.class.getName());
    // With no FieldBindScan attributes found, SCAN_BASE_PACKAGES keeps whatever value it held
    // before.
    if (!Objects.isNull(attributes)) {
      String[] basePackages = ((String[]) attributes.get("basePackages"));
      String[] basePackagesFromValue = ((String[]) attributes.get("value"));
      if (basePackages.length == 0 && basePackagesFromValue.length == 0) {
        FieldBindScanRegistrar.SCAN_BASE_PACKAGES = new String[]{rootPackageName};
      } else {
        // value and basePackages are merged through sets, so duplicates drop out and the stored
        // order need not match the declared order; value {x} with basePackages {x, y} stores x and
        // y once each.
        Set<String> basePackagesSet = new HashSet<>(Arrays.asList(basePackages));
        Set<String> basePackagesFromValueSet = new HashSet<>(Arrays.asList(basePackagesFromValue));
        basePackagesSet.addAll(basePackagesFromValueSet);
        FieldBindScanRegistrar.SCAN_BASE_PACKAGES = basePackagesSet.toArray(new String[]{});
      }
    }

    // Logged in every case, including when no attributes were found.
    log.info("field bind scan packages is {}", Arrays.toString(SCAN_BASE_PACKAGES));
  }
}
