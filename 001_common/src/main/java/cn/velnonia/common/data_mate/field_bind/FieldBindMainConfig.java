package cn.velnonia.common.data_mate.field_bind;

import cn.velnonia.common.data.mate.annotations.FieldBindScan;

import org.springframework.context.annotation.Configuration;

/**
 * Turns on field bind scanning for this application through FieldBindScan.
 */
@Configuration
@FieldBindScan
public class FieldBindMainConfig {
}
