/*
 * Memberless marker for parameters, methods and fields, itself tagged MemberQualifier; with no
 * Retention declared, runtime reflection cannot see it.
 */
package app.annotation.marker;

import app.annotation.meta.MemberQualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@MemberQualifier
public @interface FlaggedMember {
}
