/*
 * Common subtype of CharType and NumericType; int, long and char literals receive it, so a literal
 * such as 7 or 'a' fits both char- and numeric-qualified locations.
 */
package annotations.types;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE_USE , ElementType.TYPE_PARAMETER })
@QualifierForLiterals(value = {
        LiteralKind.INT,
        LiteralKind.LONG,
        LiteralKind.CHAR
})
@SubtypeOf(value = {
        CharType.class,
        NumericType.class
})
public @interface IntegralType
{
}
