/*
 * Declares a qualifier below ComponentType that TargetLocations allows only on explicit upper and
 * lower bounds, as in T extends @BoundedType Integer; written anywhere else, the checker rejects
 * it.
 */
package annotations.types;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.TypeUseLocation;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE_USE , ElementType.TYPE_PARAMETER })
@SubtypeOf(ComponentType.class)
@TargetLocations(value = {
        TypeUseLocation.EXPLICIT_LOWER_BOUND,
        TypeUseLocation.EXPLICIT_UPPER_BOUND
})
public @interface BoundedType
{
}
