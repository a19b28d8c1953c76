/*
 * Times repeated setState/getState calls on UserPOTest through JDK reflection and through
 * ReflectASM's MethodAccess and FieldAccess, printing elapsed milliseconds to standard output.
 * Each timing round runs 100,000,000 iterations and prints end minus start. Only testJdkReflect is
 * reached from the GET endpoint; the other public methods have no mapping here and run only when
 * called directly.
 */
package cn.velnonia.common.tool_core;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.tool_core.model.UserPOTest;

import com.esotericsoftware.reflectasm.ConstructorAccess;
import com.esotericsoftware.reflectasm.FieldAccess;
import com.esotericsoftware.reflectasm.MethodAccess;

import java.lang.reflect.Method;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 测试 ReflectAsm 工具
 */
@RestController
@RequestMapping("/testReflectAsm")
public class ReflectAsmTestController {




    /**
     * 测试使用JDK反射调用 setter 和 getter 的耗时
     */
    @GetMapping
    public Resp<?> test() throws Exception{
        // Blocks the request thread for all ten rounds before responding.
        testJdkReflect();
        return Resp.ok();
    }


    public void testJdkReflect() throws Exception{
        for(int j=0;j< 10;j++){
            UserPOTest target = new UserPOTest();
            long start = System.currentTimeMillis();
            // Both lookups come after start is read, so their cost is inside the round's timing,
            // though paid once per round rather than per iteration.
            Method setMethod = target.getClass().getMethod("setState", int.class);
            Method getMethod = target.getClass().getMethod("getState");
            for (int i = 0; i < 100000000; i++) {
                // invoke boxes the argument 1 to Integer on each call and unwraps it to match
                // setState(int).
                setMethod.invoke(target,1);
                getMethod.invoke(target);
            }
            long end = System.currentTimeMillis();

            System.out.println("timeout=" + (end - start));
        }
    }


    public void testReflectAsm4Name(){

        for(int j=0;j< 10;j++){
            UserPOTest target = new UserPOTest();
            // The accessor is built before start is read, so its creation is outside the timing.
            MethodAccess access = MethodAccess.get(UserPOTest.class);
            long start = System.currentTimeMillis();

            for (int i = 0; i < 100000000; i++) {
                // Invoking by name makes MethodAccess resolve the name to an index on every call,
                // a cost the index-based test avoids.
                access.invoke(target, "setState", 1);
                access.invoke(target, "getState");
            }

            long end = System.currentTimeMillis();

            System.out.println("timeout=" + (end - start));
        }
    }


    public void testReflectAsm4Index(){

        // This test runs twenty rounds against ten in the name-based one, so compare per-round
        // timings, not totals.
        for(int j=0;j< 20;j++){
            UserPOTest target = new UserPOTest();
            MethodAccess access = MethodAccess.get(UserPOTest.class);

            // Indexes are resolved once per round, before timing, and reused for every call;
            // setState is matched by its int parameter.
            int setIndex = access.getIndex("setState",int.class);
            int getIndex = access.getIndex("getState");

            long start = System.currentTimeMillis();
            for (int i = 0; i < 100000000; i++) {
                // Passes the loop counter i, so the value set changes each iteration, unlike the
                // constant 1 in the other tests.
                access.invoke(target, setIndex, i);
                access.invoke(target, getIndex);

            }

            long end = System.currentTimeMillis();
            System.out.println("timeout=" + (end - start));
        }
    }


    public void testFieldAccess(){

        UserPOTest target = new UserPOTest();
        FieldAccess fieldAccess = FieldAccess.get(target.getClass());

        // start is read once before all twenty rounds and never reset, so each printed time is
        // cumulative: round 3 prints the total for rounds 1 to 3.
        long start = System.currentTimeMillis();
        for(int j=0;j<20;j++){
            // After a full round state holds the last value set, 99,999,999; -1 would show only if
            // the inner loop never ran.
            int state = -1;

            for (int i = 0; i < 100000000; i++) {
                // Setting by name resolves the field name state to an index on every call.
                fieldAccess.set(target,"state",i);

                // The value comes back as Object and is cast to Integer, then unboxed into state.
                state = (Integer) fieldAccess.get(target,"state");

            }
            System.out.println(state);
            long end = System.currentTimeMillis();
            System.out.println("timeout=" + (end - start));
        }

    }


    public void testConstructorAccess(){
        // Creates an instance through the generated no-argument constructor accessor and prints
        // its toString.
        ConstructorAccess<UserPOTest> constructorAccess = ConstructorAccess.get(UserPOTest.class);
        UserPOTest userPOTest = constructorAccess.newInstance();
        System.out.println(userPOTest);
    }


    public void testIndex(){
        UserPOTest target = new UserPOTest();

        MethodAccess methodAccess = MethodAccess.get(target.getClass());

        // Looks up the index of an update method taking (int, String) and prints it; no method is
        // invoked.
        int index = methodAccess.getIndex("update", int.class,String.class);
        System.out.println(index);
    }
}
