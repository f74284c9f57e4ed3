/*
 * Copies values between plain objects and string-keyed maps by reflection. fillFields and toMap
 * walk the same field list from getDeclaredFieldsWithSuper and keep only fields that pass
 * isSupportedType. Each field is keyed by its Gson SerializedName value or else its field name, so
 * a map made by toMap can be fed back to fillFields. Type checks compare simple class names, so a
 * boxed type and its primitive both match. createInstance supplies default instances, as
 * CloudControl uses for typed reads.
 */
package pu.pdf.doc.share.cloudcontrol;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.config.BaseStatusConfig;
import app.pdf.doc.share.util.ObjectUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ModelFiller {

    /**
     * key is field name or alias
     * 以map中的值为依据，设置本地对象中对应的字段；map中没有的字段保持不变
     */
    public static <T> T fillFields(Map<String, Object> map, T obj) {
        Field[] fields = getDeclaredFieldsWithSuper(obj.getClass());
        for (Field field : fields) {
            // setAccessible lets private fields be written.
            if (isSupportedType(field.getType())) {
                field.setAccessible(true);
                String key = getFieldKey(field);
                // A missing key leaves the field at whatever obj already holds, such as its
                // constructor default.
                if (!map.containsKey(key)) {
                    if (BuildFlags.ENABLE_LOG) {
                        Logger2.d("PDFCloudControl", "The map can't contains the key : " + key);
                    }
                } else {
                    Object value = map.get(key);
                    // A key that is present with a null value aborts the whole fill, unlike a
                    // missing key.
                    if (value == null) {
                        throw new RuntimeException(obj.getClass() + "'s field " + field.getName() +
                                " can't be null");
                    }
                    setFieldValue(field, obj, value);
                }
            }
        }
        if (BuildFlags.ENABLE_LOG) {
            Logger2.i("PDFCloudControl", "Fill object fields -> " + obj);
        }
        return obj;
    }

    /**
     * key is field name or alias
     * value is field value
     * 取出obj中所有可支持类型的字段，返回字段名-字段对应的值一一对应的Map
     */
    public static <T> Map<String, Object> toMap(T obj) {
        Map<String, Object> map = new HashMap<>();
        Field[] fields = getDeclaredFieldsWithSuper(obj.getClass());
        for (Field field : fields) {
            Class<?> type = field.getType();
            if (isSupportedType(type)) {
                field.setAccessible(true);
                String key = getFieldKey(field);
                // Superclass fields come after the subclass's own, so if both declare the same
                // key, the superclass value overwrites the subclass one in the map.
                map.put(key, getFieldValue(field, obj));
            }
        }
        return map;
    }

    private static <T> Field[] getDeclaredFieldsWithSuper(Class<T> clazz) {
        if (clazz == null) {
            throw new RuntimeException("The default can't be null");
        }
        Field[] fields = clazz.getDeclaredFields();
        // Superclass fields are added only for BaseStatusConfig subtypes and only from the
        // immediate superclass; other classes expose just their own declared fields.
        if (BaseStatusConfig.class.isAssignableFrom(clazz) && clazz.getSuperclass() != null) {
            Field[] superFields = clazz.getSuperclass().getDeclaredFields();
            Field[] newFields = new Field[fields.length + superFields.length];
            System.arraycopy(fields, 0, newFields, 0, fields.length);
            System.arraycopy(superFields, 0, newFields, fields.length, superFields.length);
            fields = newFields;
        }
        return fields;
    }

    public static String getFuncName(Class<?> clazz) {
        // Fails with IllegalArgumentException when the CloudControlName annotation is absent or
        // its value is empty.
        CloudControlName cloudControlName = ObjectUtil.requireNonNull(clazz).getAnnotation(CloudControlName.class);
        if (cloudControlName == null) {
            throw new IllegalArgumentException("The class " + clazz.getName() + "'s PDFCloudControlFuncName is null");
        }
        String name = cloudControlName.value();
        if (name.isEmpty()) {
            throw new IllegalArgumentException("The class " + clazz.getName() + "'s PDFCloudControlFuncName's value is null");
        }
        return name;
    }

    public static String getFieldKey(Field field) {
        String key = null;
        // Example: a field count annotated @SerializedName("n") maps to "n"; without the
        // annotation it maps to "count".
        if (field.isAnnotationPresent(SerializedName.class)) {
            SerializedName alias = field.getAnnotation(SerializedName.class);
            key = alias.value();
        }
        if (key == null) {
            key = field.getName();
        }
        return key;
    }

    /**
     * get field value from object
     */
    private static <T> Object getFieldValue(Field field, T target) {
        if (target == null) {
            throw new RuntimeException("The default can't be null");
        }
        Object value;
        try {
            // Field.get boxes primitives, so only reference-typed fields can yield null here;
            // IllegalAccessException is rewrapped as an unchecked RuntimeException.
            value = field.get(target);
            if (value == null) {
                throw new RuntimeException(target.getClass() + "'s field " + field.getName() +
                        " can't be null");
            }
        } catch (IllegalAccessException e) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.e("PDFCloudControl", "Get field value", e);
            }
            throw new RuntimeException("Error: " + e.getLocalizedMessage());
        }
        return value;
    }

    /**
     * The parameter named key holds the value to store; it is converted through its toString for
     * the scalar types.
     */
    private static <T> void setFieldValue(Field field, T target, Object key) {
        try {
            Class<?> type = field.getType();
            if (isBooleanType(type)) {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so a value
                // of "1" or "yes" sets false.
                boolean v = Boolean.parseBoolean(key.toString());
                field.set(target, v);
            } else if (isIntType(type)) {
                // A value of "42" sets 42; "4.2" or "abc" throws NumberFormatException, which the
                // catch below logs, leaving the field unchanged.
                int v = Integer.parseInt(key.toString());
                field.set(target, v);
            } else if (isStringType(type)) {
                String v = key.toString();
                field.set(target, v);
            } else if (isFloatType(type)) {
                float v = Float.parseFloat(key.toString());
                field.set(target, v);
            } else if (isDoubleType(type)) {
                double v = Double.parseDouble(key.toString());
                field.set(target, v);
            } else if (isLongType(type)) {
                long v = Long.parseLong(key.toString());
                field.set(target, v);
            } else {
                // Among supported types only byte[] and Byte[] reach here; the value is set as is,
                // and a type mismatch makes field.set throw into the catch.
                field.set(target, key);
            }
        } catch (Exception e) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.e("PDFCloudControl", "Set field value", e);
            }
        }
    }

    public static <T> T createInstance(Class<T> clazz) {
        try {
            // getConstructor finds only a public no-argument constructor; a class without one, or
            // whose constructor throws, ends in IllegalArgumentException.
            return clazz.getConstructor().newInstance();
        } catch (Exception e) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.e("PDFCloudControl", "New instance", e);
            }
            throw new IllegalArgumentException("Can't new instance: " + clazz.getName());
        }
    }

    public static boolean isSupportedType(Class<?> clazz) {
        return isIntType(clazz) ||
                isStringType(clazz) ||
                isBooleanType(clazz) ||
                isByteArrayType(clazz) ||
                isDoubleType(clazz) ||
                isLongType(clazz) ||
                isFloatType(clazz);
    }

    public static boolean isFloatType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        return Float.class.getSimpleName().equals(className) ||
                float.class.getSimpleName().equals(className);
    }

    public static boolean isLongType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        return Long.class.getSimpleName().equals(className) ||
                long.class.getSimpleName().equals(className);
    }

    public static boolean isDoubleType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        return Double.class.getSimpleName().equals(className) ||
                double.class.getSimpleName().equals(className);
    }

    public static boolean isByteArrayType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        return Byte[].class.getSimpleName().equals(className) ||
                byte[].class.getSimpleName().equals(className);
    }

    public static boolean isBooleanType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        return Boolean.class.getSimpleName().equals(className) ||
                boolean.class.getSimpleName().equals(className);
    }

    public static boolean isIntType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        return Integer.class.getSimpleName().equals(className) ||
                int.class.getSimpleName().equals(className);
    }

    /**
     * Character and char are absent from isSupportedType, so fields of these types are skipped by
     * fillFields and toMap.
     */
    public static boolean isCharType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        return Character.class.getSimpleName().equals(className) ||
                char.class.getSimpleName().equals(className);
    }

    public static boolean isStringType(Class<?> clazz) {
        String className = clazz.getSimpleName();
        // Only String matches, as it has no primitive counterpart.
        return String.class.getSimpleName().equals(className);
    }
}
