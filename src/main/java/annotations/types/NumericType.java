/*
 * Qualifier under DefaultType for numbers: unannotated byte, short, int, long, float and double,
 * primitive or boxed, default to it. UpperBoundFor covers only float and double, so those may not
 * be annotated DefaultType while integral types may. Integer literals stay assignable because
 * IntegralType is its subtype.
 */
package annotations.types;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeKind;
import org.checkerframework.framework.qual.UpperBoundFor;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE_USE , ElementType.TYPE_PARAMETER })
@DefaultFor(
    typeKinds = { TypeKind.BYTE , TypeKind.INT , TypeKind.LONG , TypeKind.SHORT , TypeKind.FLOAT , TypeKind.DOUBLE },
    types = {
        Byte.class, Integer.class, Long.class, Short.class, Float.class, Double.class
    }
)
@SubtypeOf(DefaultType.class)
@UpperBoundFor(
    typeKinds = { TypeKind.FLOAT , TypeKind.DOUBLE },
    types = { Float.class, Double.class }
)
public @interface NumericType
{
}
