/*
 * An ArrayList of TextValue with negative indexing from the end, out-of-range access that can
 * answer TextValue.UNDEFINED, in-place deletion that returns the list for chaining, slicing into
 * new lists, bulk conversion to strings or numbers, and joining back into one TextValue with the
 * separators TextValue defines.
 */
package glc.dw.data.struct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TextValuesList extends ArrayList<TextValue> {
    public TextValuesList(int initialCapacity) {
        super(initialCapacity);
    }

    public TextValuesList() {
    }

    public TextValuesList(Collection<? extends TextValue> c) {
        super(c);
    }

    public static TextValuesList of(List<TextValue> values) {
        return new TextValuesList(values);
    }

    public static TextValuesList of(List<TextValue> values, int start, int end) {
        // The sublist is copied into the new list, so later changes to either leave the other as
        // it was.
        return new TextValuesList(values.subList(start, end));
    }

    public static TextValuesList of(Collection<String> values) {
        return values.stream()
                .map(TextValue::of)
                .collect(Collectors.toCollection(TextValuesList::new));
    }

    public static TextValuesList of(String[] values) {
        return Stream.of(values).sequential()
                .map(TextValue::of)
                .collect(Collectors.toCollection(TextValuesList::new));
    }

    public List<String> asRawStrings() {
        return stream()
                .map(TextValue::getRawOrNullObject)
                .collect( Collectors.toList() );
    }

    public List<String> asRawOrEmptyStrings() {
        return stream()
                .map(TextValue::getRawOrEmptyString)
                .collect( Collectors.toList() );
    }

    public List<Integer> asNullableIntegers() {
        return stream()
                .map(TextValue::getRawOrNullObject)
                .map(raw -> raw == null ? null : Integer.parseInt(raw))
                .collect( Collectors.toList() );
    }

    public List<Double> asNullableDoubles() {
        return stream()
                .map(TextValue::getRawOrNullObject)
                .map(raw -> raw == null ? null : Double.parseDouble(raw))
                .collect( Collectors.toList() );
    }

    public <R> List<R> map(Function<TextValue, R> mapper) {
        return stream().sequential()
                .map(mapper)
                .collect(Collectors.toList());
    }

    public TextValuesList mapValues(Function<TextValue, TextValue> mapper) {
        return stream().sequential()
                .map(mapper)
                .collect(Collectors.toCollection(TextValuesList::new));
    }

    @Override
    public TextValue get(int index) {
        // A negative index counts from the end, so -1 is the last item; an index below minus size
        // still throws.
        if (index < 0) return super.get(size() + index);
        return super.get(index);
    }

    public TextValue safeGet(int index) {
        // On a list of 3, safeGet(-3) gives the first item while safeGet(3) and safeGet(-4) give
        // UNDEFINED, as does any index on an empty list.
        if (isEmpty()) return TextValue.UNDEFINED;
        else if (index >= 0 && index < size()) return get(index);
        else if (index < 0 && -index <= size()) return get(size() + index);
        else return TextValue.UNDEFINED;
    }

    public TextValuesList deleteFirst() {
        // Removes in place and throws on an empty list.
        this.remove(0);
        return this;
    }

    public TextValuesList deleteLast() {
        this.remove(size() - 1);
        return this;
    }

    public TextValuesList delete(int fromBegin, int toEnd) {
        // Both ends are inclusive and each pass removes at fromBegin because later items shift
        // left, e.g. delete(1, 2) on a, b, c, d leaves a, d.
        for (int i = fromBegin; i <= toEnd; i++) {
            this.remove(fromBegin);
        }
        return this;
    }

    public TextValue first() {
        return safeGet(0);
    }

    public TextValue last() {
        return safeGet(-1);
    }

    public TextValue join(String delimiter) {
        return TextValue.of(String.join(delimiter, stream()
                .map(TextValue::getRawOrEmptyString)
                .collect(Collectors.toList())));
    }

    public TextValuesList before(int indexIncluded) {
        // Copies the items at indices 0 to indexIncluded minus one.
        return new TextValuesList(subList(0, indexIncluded));
    }

    public TextValuesList after(int indexExcluded) {
        // Copies the items after indexExcluded, so after(-1) copies the whole list.
        return new TextValuesList(subList(indexExcluded + 1, size()));
    }

    public TextValuesList beginningAt(int indexIncluded) {
        return new TextValuesList(subList(indexIncluded, size()));
    }

    public TextValuesList subTextList(int beginIndexIncluded, int endIndexExcluded) {
        // Negative bounds count from the end: on 5 items, subTextList(1, -1) copies indices 1 to
        // 3.
        int begin = beginIndexIncluded >= 0 ? beginIndexIncluded : size() + beginIndexIncluded;
        int end = endIndexExcluded >= 0 ? endIndexExcluded : size() + endIndexExcluded;
        return new TextValuesList(subList(begin, end));
    }

    public TextValue joinAsCommaSpaceItems() {
        return join(TextValue.Delimiter.COMMA_SPACE_DELIMITER_RAW.value);
    }

    public TextValue joinAsTabItems() {
        return join(TextValue.Delimiter.TAB_DELIMITER_RAW.value);
    }

    public TextValue joinAsWords() {
        return join(TextValue.Delimiter.WORD_DELIMITER_RAW.value);
    }

    public TextValue joinAsExtWords() {
        // Joins with a single space, the same as joinAsWords.
        return joinAsWords();
    }

    public TextValue joinAsLines() {
        return join(TextValue.Delimiter.LINE_DELIMITER_RAW.value);
    }

    public TextValue joinAsBlocks() {
        return join(TextValue.Delimiter.BLOCK_DELIMITER_RAW.value);
    }

}
