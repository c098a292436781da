/*
 * Splits a string into tokens with a StringTokenizer and hands them out as a Supplier, an
 * Enumeration, an Iterator or a stream, all reading from the same tokenizer, so each token is
 * consumed once whichever way it is taken. Delimiters are character sets: any one of the
 * characters ends a token, and adjacent delimiters produce no empty tokens.
 */
package glc.dw.data.struct;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Spliterators;
import java.util.StringTokenizer;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class StringTokenSupplier
        implements
        Supplier<String>,
        Enumeration<String>,
        Iterator<String>
{
    // General tokenizer
    private final StringTokenizer tokenizer;

    public enum DefaultDelimiters
            implements Delimiter
    {
        /**
         * Each sequence is a set of single delimiter characters; ITEMS, CSV and TSV add one
         * separator to the line-break set, so CSV splits a comma b newline c into a, b and c.
         */
        DEFAULT(" \t\n\r\f"),
        LINES("\n\r\f"),
        ITEMS(LINES.sequence + ";"),
        WORDS(DEFAULT.sequence),
        CSV(LINES.sequence + ","),
        TSV(LINES.sequence + "\t");

        private final String sequence;

        DefaultDelimiters(String sequence) {
            this.sequence = sequence;
        }

        @Override
        public String getSequence() {
            return sequence;
        }

        @Override
        public String toString() {
            return getSequence();
        }
    }

    public interface Delimiter {
        /**
         * Concatenates the sequences once and returns a Delimiter whose lambda captures that
         * string, e.g. LINES combined with a Delimiter for a comma gives the same characters as
         * CSV.
         */
        static Delimiter build(final Delimiter... combination) {
            final String reduce = Stream.of(combination)
                    .map(Delimiter::getSequence)
                    .reduce("", String::concat);
            return () -> reduce;
        }

        static Delimiter build(final String... combination) {
            final String reduce = Stream.of(combination)
                    .reduce("", String::concat);
            return () -> reduce;
        }

        String getSequence();
    }

    public StringTokenSupplier(String inputString, String delimiters) {
        tokenizer = new StringTokenizer(inputString, delimiters);
    }

    public StringTokenSupplier(String inputString, Delimiter delimiters) {
        this(inputString, delimiters.getSequence());
    }

    // Required by Supplier<String>
    @Override
    public String get() {
        // Returns null instead of throwing once the tokens run out.
        if (hasMoreElements()) {
            return nextElement();
        } else return null;
    }

    public Stream<String> stream() {
        // The stream is sequential and pulls tokens through this iterator, so tokens it consumes
        // are gone for get and next.
        return StreamSupport
                .stream(Spliterators
                        .spliteratorUnknownSize(this, 0), false);
    }

    // Required by Enumeration<String>
    @Override
    public boolean hasMoreElements() {
        return tokenizer.hasMoreTokens();
    }
    @Override
    public String nextElement() {
        return tokenizer.nextToken();
    }

    // Required by Iterator<String>
    @Override
    public boolean hasNext() {
        return hasMoreElements();
    }
    @Override
    public String next() {
        return nextElement();
    }

}
