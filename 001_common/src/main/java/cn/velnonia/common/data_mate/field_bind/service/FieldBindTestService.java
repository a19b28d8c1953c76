/*
 * A Spring service whose one method returns a freshly built, randomly filled FieldBindTestReq.
 */
package cn.velnonia.common.data_mate.field_bind.service;

import cn.velnonia.common.data.mate.annotations.FieldBindHandle;
import cn.velnonia.common.data_mate.field_bind.model.FieldBindTestReq;

import org.springframework.stereotype.Service;

@Service
public class FieldBindTestService {


    @FieldBindHandle
    public FieldBindTestReq getData() {
        return FieldBindTestReq.initTest();
    }


}
