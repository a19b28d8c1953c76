/*
 * Exposes a Spring service method whose SensitiveResp01 result is marked with
 * FieldSensitiveHandle, so handling bound to that annotation applies to it.
 */
package cn.velnonia.common.data_mate.sensitive.service;

import cn.velnonia.common.data.mate.annotations.FieldSensitiveHandle;
import cn.velnonia.common.data_mate.sensitive.model.SensitiveResp01;

import org.springframework.stereotype.Service;

@Service
public class SensitiveTestService {


    @FieldSensitiveHandle
    public SensitiveResp01 test(){
        return SensitiveResp01.create();
    }

}
