/*
 * Wraps a possibly null string and offers null-tolerant reading of it: splitting into
 * TextValuesList items by regex delimiters, parsing numbers, comparing, and fallback values. Split
 * results are cached per delimiter pattern through weak references, so repeated calls reuse one
 * list until it is garbage collected. Equality and hashing use only the raw string.
 */
package glc.dw.data.struct;

import com.google.gson.annotations.Expose;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TextValue {
    public static final TextValue EMPTY = new TextValue("");
    /**
     * UNDEFINED and NULL both hold null, so equals treats them and any new TextValue(null) as the
     * same; only toString tells the constants apart, by identity.
     */
    public static final TextValue UNDEFINED = new TextValue(null);
    public static final TextValue NULL = new TextValue(null);

    @Expose
    private final String raw;
    /**
     * Transient, so serialization skips it; keys are the regex patterns passed to getItemsSplitBy.
     */
    private final transient Map<String, WeakReference<TextValuesList>> itemsSplitByCache;

    /**
     * Gives reflective creation a way in that still builds the cache map, with a null raw.
     */
    private TextValue() {
        this(null);
    }

    public TextValue(String raw) {
        this.raw = raw;
        itemsSplitByCache = new HashMap<>();
    }

    public static TextValue of(String s) {
        return new TextValue(s);
    }

    public static TextValue of(TextValue v) {
        // Copies only the raw string, so the new instance starts with an empty split cache.
        return new TextValue(v.raw);
    }

    public static boolean isEmpty(String text) {
        // Blank text counts as empty, e.g. three spaces.
        return text == null || text.trim().isEmpty();
    }

    public enum Delimiter {
        /**
         * The RAW constants are join separators for TextValuesList and the REGEX ones are split
         * patterns; the LINE pattern tries two-character breaks before single characters, so a
         * carriage return plus newline makes one break, not two.
         */
        COMMA_SPACE_DELIMITER_RAW(", "),
        COMMA_SPACE_DELIMITER_REGEX("\\,[ ]?"),
        TAB_DELIMITER_RAW("\t"),
        TAB_DELIMITER_REGEX("[\\t]"),
        WORD_DELIMITER_RAW(" "),
        WORD_DELIMITER_REGEX("[ \\t]+"),
        EXTWORD_DELIMITER_RAW(" "),
        EXTWORD_DELIMITER_REGEX("[ \\t\\,\\;\\:\\n\\r]+"),
        LINE_DELIMITER_RAW("\n"),
        LINE_DELIMITER_REGEX("\\r\\n|\\n\\r|[\\r\\n]"),
        BLOCK_DELIMITER_RAW("\n\n"),
        BLOCK_DELIMITER_REGEX("(\\r\\n|\\n\\r){2,}|[\\n]{2,}|[\\r]{2,}"),
        FS_DELIMITER("/"),
        FS_DELIMITER_REGEX("[\\\\\\/]"),
        ;

        public final String value;

        Delimiter(String value) {
            this.value = value;
        }
    }

    public TextValuesList getItemsSplitBy(String itemDelimiter) {
        // A missing entry and a cleared reference both fall through to a fresh split.
        WeakReference<TextValuesList> cache = itemsSplitByCache.get(itemDelimiter);
        TextValuesList items = cache == null ? null : cache.get();
        if (items == null) {
            // The -1 limit keeps trailing empty items: tab-splitting a tab b tab yields a, b and
            // an empty item, and a null raw yields one empty item. The returned list is the cached
            // instance itself, so changes made to it show in later calls while it stays reachable.
            items = TextValuesList.of(getRawOrEmptyString().split(itemDelimiter, -1));
            itemsSplitByCache.put(itemDelimiter, new WeakReference<>(items));
        }
        return items;
    }

    public List<String> getItemsAsStringsSplitBy(String itemDelimiter) {
        // Not cached, and uses split's default limit, which drops trailing empty strings.
        return Stream.of(getRawOrEmptyString().split(itemDelimiter))
                .collect(Collectors.toList());
    }

    public TextValuesList getLines() {
        return getItemsSplitBy(Delimiter.LINE_DELIMITER_REGEX.value);
    }

    public TextValue getLine(int lineIndex) {
        return getLines().get(lineIndex);
    }

    public List<String> getLinesAsStrings() {
        return getItemsAsStringsSplitBy(Delimiter.LINE_DELIMITER_REGEX.value);
    }

    public TextValuesList getBlocks() {
        return getItemsSplitBy(Delimiter.BLOCK_DELIMITER_REGEX.value);
    }

    public TextValuesList getItemsSplitByTab() {
        return getItemsSplitBy(Delimiter.TAB_DELIMITER_REGEX.value);
    }

    public TextValuesList getFsItems() {
        return getItemsSplitBy(Delimiter.FS_DELIMITER_REGEX.value);
    }

    public TextValue getFsItem(int itemIndex) {
        return getFsItems().get(itemIndex);
    }

    public TextValue getItem(int itemIndex) {
        return getItemsSplitByTab().get(itemIndex);
    }

    public TextValuesList getCommaSpaceItems() {
        return getItemsSplitBy(Delimiter.COMMA_SPACE_DELIMITER_REGEX.value);
    }

    public TextValue getCommaSpaceItem(int itemIndex) {
        return getCommaSpaceItems().get(itemIndex);
    }

    public TextValuesList getWords() {
        return getItemsSplitBy(Delimiter.WORD_DELIMITER_REGEX.value);
    }

    public TextValue getWord(int wordIndex) {
        return getWords().get(wordIndex);
    }

    public TextValuesList getExtWords() {
        return getItemsSplitBy(Delimiter.EXTWORD_DELIMITER_REGEX.value);
    }

    public TextValue getExtWord(int wordIndex) {
        return getExtWords().get(wordIndex);
    }

    public <T> T map(Function<TextValue,T> mapper) {
        return mapper.apply(this);
    }

    public Optional<TextValue> asOptional() {
        // Only a null raw gives empty; blank text is still present.
        return Optional.ofNullable(raw == null ? null : this);
    }

    public Optional<String> asOptionalString() {
        return Optional.ofNullable(raw);
    }

    public Integer asInteger() {
        // Trims before parsing; non-numeric text throws NumberFormatException.
        return isEmpty() ? null : Integer.parseInt(raw.trim());
    }

    public Double asDouble() {
        return isEmpty() ? null : Double.parseDouble(raw);
    }

    public String getRawOrEmptyString() {
        return raw == null ? "" : raw;
    }

    public String getRawOrNullObject() {
        return raw;
    }

    public String getRawOr(String another) {
        return raw == null ? another : raw;
    }

    public String getRawOr(Supplier<String> another) {
        return raw == null ? another.get() : raw;
    }

    @Override
    public String toString() {
        // Constants are recognised by identity, so an equal but distinct instance prints its raw
        // text.
        if (this == NULL) return "TextValue.NULL";
        else if (this == UNDEFINED) return "TextValue.UNDEFINED";
        else if (this == EMPTY) return "TextValue.EMPTY";
        return getRawOrEmptyString();
    }

    public boolean isEmpty() {
        return this == EMPTY || raw == null || raw.trim().isEmpty();
    }

    public boolean containsSomething() {
        return !isEmpty();
    }

    public long length() {
        return (raw == null) ? 0 : raw.length();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ( ! (o instanceof TextValue)) return false;
        TextValue textValue = (TextValue) o;

        return Objects.equals(raw, textValue.raw);
    }

    @Override
    public int hashCode() {
        return Objects.hash(raw);
    }

    public boolean is(String str) {
        if (raw == null) return str == null;
        return raw.equals(str);
    }

    public boolean isNot(String str) {
        if (raw == null) return str != null;
        return !raw.equals(str);
    }

    public boolean contentsStartsWith(String str) {
        return (raw == null) ? false : raw.startsWith(str);
    }

    public boolean contentsContains(String str) {
        return (raw == null) ? false : raw.contains(str);
    }

    public TextValue trim() {
        return new TextValue(this.asOptionalString()
                .map(String::trim)
                .orElse(null));
    }
}
