/*
 * Deprecated helper that loads a class by a fixed name, casts every class-level annotation on it
 * to AskPermission and logs each permission it lists. It requests nothing and only prints.
 * ClassNotFoundException reaches the caller when that class is absent.
 */
package com.selvenor.permission;

import android.util.Log;

import java.lang.annotation.Annotation;

@Deprecated
public class ParsePermission {

    /**
     * 解析权限注解
     *
     * @throws ClassNotFoundException
     */
    public static void parseAnnotation() throws ClassNotFoundException {
        // 获取 UserAnnotation 这个类对象
        Class clazz = Class.forName("com.tmser.annotation.UserAnnotation");
        // 获取该类上面声名的注解  可以获取多个
        Annotation[] annotations = clazz.getAnnotations(); //若只需要获取一个，根据情况可调用 getAnnotation()方法
        for (Annotation annotation : annotations) {
            // The cast assumes that every annotation on that class is an AskPermission.
            AskPermission askPermission = (AskPermission) annotation;
            System.out.println(askPermission.permission());
            for (String per : askPermission.permission()) {
                Log.e("--------------", "申请：" + per);
            }
        }
    }
}
