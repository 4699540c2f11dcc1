/*
 * Contract of four fetches and one map save, each returning an RxJava Single. fetchNotices,
 * fetchBanners and fetchConfig emit a PannEntity, a TvEntity and a Mashup, while fetchSettings and
 * saveConfigMap emit only Kotlin Unit, so they signal nothing beyond completion or failure. Every
 * argument is declared non-null.
 */
package app.account;

import app.entity.Mashup;
import app.entity.PannEntity;
import app.entity.TvEntity;

import io.reactivex.Single;

import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface ConfigRepository {
    @NotNull
    Single<PannEntity> fetchNotices(@NotNull String value, @NotNull String regionCode, @NotNull String version);

    @NotNull
    Single<Unit> fetchSettings(@NotNull String value, @NotNull String regionCode, @NotNull String version);

    @NotNull
    Single<TvEntity> fetchBanners(@NotNull String version, @NotNull String region, @NotNull String appId);

    @NotNull
    Single<Mashup> fetchConfig(@NotNull String source, @NotNull String version, @NotNull String appId);

    @NotNull
    Single<Unit> saveConfigMap(@NotNull Map<String, String> map, @NotNull String prefix, @NotNull String key);
}
