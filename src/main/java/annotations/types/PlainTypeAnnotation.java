/*
 * Declares a runtime-retained type-use annotation with no Checker Framework qualifier
 * meta-annotations, so it sets no subtype, default or literal rule.
 */
package annotations.types;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE_USE , ElementType.TYPE_PARAMETER })
public @interface PlainTypeAnnotation
{
}
