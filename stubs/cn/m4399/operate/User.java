// Stand-in for the 4399 operate SDK's user, which no registry serves.
package cn.m4399.operate;

public class User {
    private final String name;

    User(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
