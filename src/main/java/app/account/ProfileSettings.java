/*
 * Synchronous contract for profile fields held as non-null strings, ints and lists. Most fields
 * pair a getter with a setter, but the pairing is not uniform. Bio, height and flag can only be
 * written, rank and score can only be read, and setKeyValue and lookupCity work on values
 * addressed by a string key.
 */
package app.account;

import app.model2.GoogleUrlInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ProfileSettings {
    @NotNull
    String getFirstName();

    void setFirstName(@NotNull String value);

    @NotNull
    String getGender();

    /**
     * Gender is written as an int but read back as a non-null String.
     */
    void setGender(int value);

    @NotNull
    String getPhoneNumber();

    void setPhoneNumber(@NotNull String value);

    @NotNull
    String getLastName();

    void setLastName(@NotNull String value);

    @NotNull
    String getCountry();

    void setCountry(@NotNull String value);

    @NotNull
    String getZip();

    @NotNull
    String getCity();

    void setCity(@NotNull String value);

    void setBirthday(@NotNull String value);

    @NotNull
    List<String> getTags();

    int getRank();

    int getAge();

    void setAge(int value);

    int getScore();

    int getWeight();

    void setWeight(int value);

    void setZip(@NotNull String value);

    @NotNull
    String getLabel();

    @NotNull
    String getAvatar();

    @NotNull
    String getCountryCode();

    void setCountryCode(@NotNull String value);

    void setBio(@NotNull String value);

    void setAvatar(@NotNull String value);

    void setLabel(@NotNull String value);

    void setHeight(int value);

    void setTags(@NotNull List<String> value);

    void setKeyValue(@NotNull String key, @NotNull String value);

    @NotNull
    String lookupCity(@NotNull String key);

    /**
     * The item list is written through setItems and read back through getItemList, and hasItems
     * gives a boolean check on the same list.
     */
    void setItems(@NotNull List<GoogleUrlInfo> value);

    boolean hasItems();

    void setFlag(boolean value);

    @NotNull
    String getBirthday();

    /**
     * tagList has its own getter/setter pair, separate from getTags and setTags.
     */
    @NotNull
    List<String> getTagList();

    void setTagList(@NotNull List<String> value);

    @NotNull
    List<GoogleUrlInfo> getItemList();
}
