/*
 * Carries one measure and an int duration, both set only by the constructor; toString prints them,
 * for example Lovelobjectentity{name='x', time=15}.
 */
package com.elredor.goodbaby.entity;

/**
 * 爱爱记录上传对象（措施，时长分钟）
 */
public class Lovelobjectentity {

    private String name;
    private int time;

    public Lovelobjectentity(String name, int time) {
        this.name = name;
        this.time = time;
    }

    @Override
    public String toString() {
        return "Lovelobjectentity{" +
                "name='" + name + '\'' +
                ", time=" + time +
                '}';
    }
}
