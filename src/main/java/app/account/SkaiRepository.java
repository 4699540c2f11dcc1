package app.account;

import org.jetbrains.annotations.NotNull;

public interface SkaiRepository {
    /**
     * The skai code the portal requests carry; createIfEmpty as for SkaiCodeProvider.
     */
    @NotNull
    String getSkaiCode(boolean createIfEmpty);
}
