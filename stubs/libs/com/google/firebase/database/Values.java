/* Part of the stand-in for Firebase Realtime Database: turns Java values into the stored tree and back. */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stored tree holds only String, Boolean, Long, Double and TreeMap (String key to node, never
 * empty, never changed once built). A location with no value is null. Objects are stored as maps of
 * their public getters and public fields; lists as maps keyed "0", "1", ...; null members are left
 * out.
 */
final class Values {

    /** Keys that are 32-bit integers come first in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIntKey(a);
            Integer ib = asIntKey(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    /**
     * Firebase's object mapper allows nesting up to 500 levels before it reports a likely cycle.
     * This stub rejects anything deeper than 32, so a deep value without a cycle that Firebase
     * would store fails here.
     */
    private static final int MAX_DEPTH = 32;

    private Values() {
    }

    static TreeMap<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    private static Integer asIntKey(String key) {
        if (key.isEmpty() || key.length() > 11) return null;
        if (key.equals("0")) return 0;
        int start = key.charAt(0) == '-' ? 1 : 0;
        if (start == key.length() || key.charAt(start) == '0') return null;
        for (int i = start; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) return null;
        }
        long value = Long.parseLong(key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) return null;
        return (int) value;
    }

    // ---------------------------------------------------------------- Java value -> tree

    static Object toTree(Object value) {
        return toTree(value, 0);
    }

    private static Object toTree(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalArgumentException("Value is nested too deeply (a reference cycle?)");
        }
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        // Firebase's mapper rejects Character values as unsupported. This stub stores them instead
        // as one-character strings.
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Arrays can't be stored; use a List");
        }
        TreeMap<String, Object> map = newMap();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be Strings: " + entry.getKey());
                }
                put(map, (String) entry.getKey(), toTree(entry.getValue(), depth + 1));
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object element : (Collection<?>) value) {
                put(map, String.valueOf(index++), toTree(element, depth + 1));
            }
        } else {
            Map<String, Object> properties = readProperties(value);
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                put(map, entry.getKey(), toTree(entry.getValue(), depth + 1));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(TreeMap<String, Object> map, String key, Object node) {
        if (node != null) map.put(DatabaseReference.checkKey(key), node);
    }

    /** Public getters (getX, and isX returning boolean) and public fields of an object. */
    private static Map<String, Object> readProperties(Object bean) {
        // Firebase honours @Exclude and @PropertyName on getters and fields. This stub ignores all
        // annotations, so an excluded getter is still stored, and every member is stored under its
        // derived name.
        Map<String, Object> properties = new LinkedHashMap<>();
        try {
            for (Method method : bean.getClass().getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                        || method.getDeclaringClass() == Object.class
                        || method.getReturnType() == void.class) {
                    continue;
                }
                String name = method.getName();
                String property = null;
                if (name.startsWith("get") && name.length() > 3) {
                    property = propertyName(name.substring(3));
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = propertyName(name.substring(2));
                }
                if (property != null) {
                    method.setAccessible(true);
                    properties.put(property, method.invoke(bean));
                }
            }
            for (Field field : bean.getClass().getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                if (!properties.containsKey(field.getName())) {
                    properties.put(field.getName(), field.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't read " + bean.getClass().getName(), e);
        }
        return properties;
    }

    /** "IdUser" becomes "idUser", "URL" becomes "url". */
    private static String propertyName(String capitalized) {
        StringBuilder builder = new StringBuilder(capitalized);
        for (int i = 0; i < builder.length() && Character.isUpperCase(builder.charAt(i)); i++) {
            builder.setCharAt(i, Character.toLowerCase(builder.charAt(i)));
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------- tree -> Java value

    static Object fromTree(Object node, Type type) {
        if (node == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return plain(node);
        if (raw == String.class) {
            if (node instanceof String) return node;
            throw mismatch(node, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (node instanceof Boolean) return node;
            throw mismatch(node, raw);
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
            if (node instanceof Number) return number((Number) node, raw);
            throw mismatch(node, raw);
        }
        if (raw.isEnum()) {
            if (node instanceof String) return enumValue(raw, (String) node);
            throw mismatch(node, raw);
        }
        if (!(node instanceof Map)) throw mismatch(node, raw);
        Map<?, ?> map = (Map<?, ?>) node;
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = typeArgument(type, 1);
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                result.put((String) entry.getKey(), fromTree(entry.getValue(), valueType));
            }
            return result;
        }
        if (raw == List.class || raw == Collection.class || raw == ArrayList.class) {
            Type elementType = typeArgument(type, 0);
            List<Object> result = new ArrayList<>();
            for (Object child : map.values()) {
                result.add(fromTree(child, elementType));
            }
            return result;
        }
        return bean(map, raw);
    }

    private static Object bean(Map<?, ?> map, Class<?> type) {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            throw new IllegalArgumentException("Can't make an instance of " + type.getName());
        }
        if (type.getEnclosingClass() != null && !Modifier.isStatic(type.getModifiers())) {
            throw new IllegalArgumentException("Inner classes can't be read: " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, Method> setters = new LinkedHashMap<>();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (!Modifier.isStatic(method.getModifiers()) && name.startsWith("set") && name.length() > 3
                        && method.getParameterTypes().length == 1) {
                    setters.put(propertyName(name.substring(3)), method);
                }
            }
            // For a stored member that the class has no setter or public field for, Firebase's
            // mapper logs a warning. This stub gives no sign at all.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = (String) entry.getKey();
                Method setter = setters.get(key);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, fromTree(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = publicField(type, key);
                if (field != null) {
                    field.set(bean, fromTree(entry.getValue(), field.getGenericType()));
                }
                // A stored member with neither setter nor public field is skipped.
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make " + type.getName(), e);
        }
    }

    private static Field publicField(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) return null;
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Object number(Number value, Class<?> type) {
        if (type == Double.class || type == double.class) return value.doubleValue();
        if (type == Float.class || type == float.class) return value.floatValue();
        if (value instanceof Double && value.doubleValue() != Math.rint(value.doubleValue())) {
            throw mismatch(value, type);
        }
        long whole = value.longValue();
        if (type == Long.class || type == long.class || type == Number.class) return whole;
        if (type == Integer.class || type == int.class) {
            if (whole < Integer.MIN_VALUE || whole > Integer.MAX_VALUE) throw mismatch(value, type);
            return (int) whole;
        }
        if (type == Short.class || type == short.class) {
            if (whole < Short.MIN_VALUE || whole > Short.MAX_VALUE) throw mismatch(value, type);
            return (short) whole;
        }
        if (type == Byte.class || type == byte.class) {
            if (whole < Byte.MIN_VALUE || whole > Byte.MAX_VALUE) throw mismatch(value, type);
            return (byte) whole;
        }
        throw mismatch(value, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        try {
            return Enum.valueOf((Class) type, name);
        } catch (IllegalArgumentException e) {
            throw mismatch(name, type);
        }
    }

    /** A copy made of LinkedHashMap, String, Boolean, Long and Double. */
    private static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return copy;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) return arguments[index];
        }
        return Object.class;
    }

    /**
     * Firebase reports these conversion failures, and those in toTree, as DatabaseException. This
     * stub throws IllegalArgumentException instead, so a catch block written for one type won't
     * see the other.
     */
    private static IllegalArgumentException mismatch(Object node, Class<?> type) {
        String kind = node instanceof Map ? "an object" : node.getClass().getSimpleName() + " " + node;
        return new IllegalArgumentException("Can't convert " + kind + " to " + type.getName());
    }
}
