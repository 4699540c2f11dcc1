/*
 * Runtime-retained annotation for classes, readable through reflection. It tags a provider class
 * with its creative types, render networks, render subtype and product type.
 */
package com.naver.gfpsdk.mediation;

import com.naver.gfpsdk.internal.AdFormat;
import com.naver.gfpsdk.internal.AdNetwork;
import com.naver.gfpsdk.internal.AdViewType;
import com.naver.gfpsdk.internal.NotFoundReason;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Provider {

    AdViewType[] creativeType();

    AdNetwork[] renderType();

    // Only the two arrays must be given; when omitted, renderSubType is NONE and productType is
    // BANNER.
    NotFoundReason renderSubType() default NotFoundReason.NONE;

    AdFormat productType() default AdFormat.BANNER;

}
