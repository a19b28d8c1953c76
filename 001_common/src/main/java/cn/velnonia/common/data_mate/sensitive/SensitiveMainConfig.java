/*
 * A Spring configuration class whose only job is to carry @FieldSensitiveScan. It has no members.
 */
package cn.velnonia.common.data_mate.sensitive;

import cn.velnonia.common.data.mate.annotations.FieldSensitiveScan;

import org.springframework.context.annotation.Configuration;

@Configuration
@FieldSensitiveScan
public class SensitiveMainConfig {


}
