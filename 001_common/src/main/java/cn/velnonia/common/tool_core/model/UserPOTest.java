/*
 * A single int state, reachable through the getter, the setter and the two-argument update, gives
 * reflective access something to call.
 */
package cn.velnonia.common.tool_core.model;

/**
 * The object that ReflectAsmTestController reads and writes reflectively.
 */
public class UserPOTest {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void update(int state, String reason) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Prints as UserPOTest{state=5} when the state is 5.
        return "UserPOTest{state=" + state + "}";
    }
}
