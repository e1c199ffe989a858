/*
 * Reflection helpers that look up classes by name, build instances, call methods and read or write
 * fields, including private ones. Class lookups go through forName, which caches classes that come
 * from the system loader, its parent, or this class's own loader. Failures are printed and turned
 * into a null result or no effect rather than an exception. The exception is an
 * ActivityNotFoundException thrown by an invoked method, which is rethrown.
 */
package com.norrinix;

import android.content.ActivityNotFoundException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
* 反射  调用类的方法
**/
public class RefInvoker {
    public final static String TAG = "RefInvoker";

    public static final ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
    public static final ClassLoader extClassLoader = systemClassLoader.getParent();
    public static final ClassLoader ownClassLoader = RefInvoker.class.getClassLoader();
    /**
     * Shared by all callers without locking. Classes from any other loader are never stored, so
     * they are looked up again on each call.
     */
    public static HashMap<String, Class> classCache = new HashMap<String, Class>();

    public static Class forName(String className) throws ClassNotFoundException {
        Class clazz = classCache.get(className);
        if (clazz == null) {
            // Class.forName uses RefInvoker's own loader and initializes the class when it is
            // first loaded.
            clazz = Class.forName(className);
            final ClassLoader loader = clazz.getClassLoader();
            if (loader == systemClassLoader || loader == ownClassLoader || loader ==extClassLoader) {
                //缓存 reflect class，防止再次加载
                classCache.put(className, clazz);
            }
        }
        return clazz;
    }

    public static Object newInstance(String className, Class[] parameterTypes, Object[] args) {
        Class cls = null;

        Object object = null;
        try {
            cls = forName(className);
            // getConstructor finds only public constructors whose parameter types match
            // parameterTypes exactly.
            Constructor constructor = cls.getConstructor(parameterTypes);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            // Returns null if any caught step fails. An IllegalArgumentException from mismatched
            // args is not caught and propagates to the caller.
            object = constructor.newInstance(args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return object;
    }

    public static Object invokeMethodByClassName(Object obj, String className,
                                                 String methodName, Class[] parameterTypes, Object[] args) {
        Object object = null;
        Class cls = null;
        try {
            cls = forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // An unknown class gives null, the same value as a method that returns null or is void.
        if (cls == null) {
            return object;
        }
        return invokeMethodOnClass(obj, cls, methodName, parameterTypes, args);

    }

    public static Object invokeMethodOnClass(Object obj, Class cls,
                                             String methodName, Class[] parameterTypes, Object[] args) {
        Object object = null;
        Method method = null;
        try {
            // getDeclaredMethod finds a method of any access level, but only in cls itself.
            // getMethod below then covers public methods inherited from supertypes. A trace is
            // printed for the first miss even when the fallback finds the method.
            method = cls.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (method == null) {
            try {
                method = cls.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        if (method != null) {
            // setAccessible lets private and package methods be called. obj may be null for static
            // methods, since Method.invoke ignores it then.
            method.setAccessible(true);
            try {
                object = method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Only ActivityNotFoundException escapes, rethrown as a new one whose message is
                // the wrapper's toString. Every other exception from the target is printed and the
                // result stays null.
                Throwable targetException = e.getCause();
                if (targetException != null && targetException instanceof ActivityNotFoundException) {
                    throw new ActivityNotFoundException(e.toString());
                }
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * @param obj, object which holds the field
     * @param className, class which contains the field
     * @param fieldName, field of the obj to get
     */
    public static Object getFieldByClassName(Object obj, String className, String fieldName) {
        try {
            return getFieldFromClass(obj, forName(className), fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getFieldFromClass(Object obj, Class cls, String fieldName) {
        Object object = null;
        try {
            // Looks in cls first, then, on NoSuchFieldException, in its direct superclass only;
            // deeper ancestors are not searched. A null return cannot tell a missing field apart
            // from a field that holds null.
            Field field = cls.getDeclaredField(fieldName);
            if (!field.isAccessible())
                field.setAccessible(true);
            object = field.get(obj);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            try {
                // If cls has no superclass, getSuperclass returns null. The resulting exception is
                // caught by the generic catch, so null is returned.
                Field field = cls.getSuperclass().getDeclaredField(fieldName);
                field.setAccessible(true);
                object = field.get(obj);
            } catch (Exception e1) {
                e.printStackTrace();
                e1.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * @param obj, object which is to set the field
     * @param className, class which contains the field
     * @param fieldName, field of the obj to set
     * @param value, value to set on the field
     */
    public static void setFieldByClassName(Object obj, String className,
                                           String fieldName, Object value) {
        Class cls = null;

        try {
            // Only a failed class lookup is handled here. setFieldOfClass catches its own
            // reflection failures, so none of those reach this method.
            cls = forName(className);
            setFieldOfClass(obj, cls, fieldName, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setFieldOfClass(Object obj, Class cls, String fieldName, Object value) {
        try {
            // Same search as getFieldFromClass: cls first, then one superclass level. A failed set
            // is printed and otherwise has no effect.
            Field field = cls.getDeclaredField(fieldName);
            if (!field.isAccessible())
                field.setAccessible(true);
            field.set(obj, value);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            try {
                Field field = cls.getSuperclass().getDeclaredField(fieldName);
                if (!field.isAccessible())
                    field.setAccessible(true);
                field.set(obj, value);
            } catch (Exception e1) {
                e.printStackTrace();
                e1.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param obj, object whose class declares the Method
     * @param methodName, method name
     * @param parameterTypes, method parameters
     */
    public static Method getDeclaredMethod2(Object obj, String methodName, Class[] parameterTypes) {
        Method method = null;
        try {
            // Uses only obj's runtime class, with no superclass fallback and no setAccessible. A
            // missing method yields null, and a null obj throws NullPointerException.
            method = obj.getClass().getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }
}
