/*
 * Walks the target's class and each superclass below Object. Every non-static field typed by an
 * interface and still null is set to the first component in ComponentPool that lists that
 * interface among its protocols. Fields already set are left alone. A failed lookup is logged and
 * the field stays null.
 */
package com.dratetor.router.process;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills an object's unset fields whose type is a protocol interface with the registered component.
 */
public class AutowiredProcess {

    public static void inject(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.getType().isInterface() || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    // Needed for private fields; the null check on the next line reads through
                    // this access too.
                    field.setAccessible(true);
                    if (field.get(target) == null) {
                        field.set(target, ComponentPool.getInstance().getComponent(field.getType()));
                    }
                } catch (NotFoundComponentException e) {
                    Debugger.i(e.getMsg());
                } catch (IllegalAccessException e) {
                    Debugger.i(e.getMessage());
                }
            }
        }
    }
}
