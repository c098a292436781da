package glc.dw.redis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardField;
import glc.dw.data.struct.TextValue;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * JSON cache of the parsed cards: one file next to each card file, holding its raw fields
 * and its error messages. A cache file older than its card file is not used.
 */
public class DwGson {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /** What is cached of a card. */
    private static class CachedCard {
        @Expose
        private Map<D4CardField, TextValue> rawFields = new EnumMap<>(D4CardField.class);
        @Expose
        private List<String> errors = new ArrayList<>();
    }

    private static File getCacheFile(D4Card card) {
        return new File(card.getFile().getPath() + ".json");
    }

    /**
     * Fills the card from its cache file.
     *
     * @return true if the card was filled from an up-to-date cache file
     */
    public static boolean loadRawFieldsAndErrors(D4Card card) {
        File cacheFile = getCacheFile(card);
        if (!cacheFile.exists() || cacheFile.lastModified() < card.getFile().lastModified()) {
            return false;
        }
        CachedCard cached;
        try (Reader reader = Files.newBufferedReader(cacheFile.toPath(), StandardCharsets.UTF_8)) {
            cached = GSON.fromJson(reader, CachedCard.class);
        } catch (Exception ex) {
            cached = null;
        }
        if (cached == null || cached.rawFields == null || cached.errors == null) {
            cacheFile.delete();
            return false;
        }
        cached.rawFields.forEach(card::set);
        cached.errors.forEach(card::addError);
        if (!cached.errors.isEmpty()) {
            card.setHasProblem();
        }
        return true;
    }

    /** Writes the raw fields and the error messages of the card to its cache file. */
    public static void putRawFieldsAndErrors(D4Card card) {
        CachedCard cached = new CachedCard();
        cached.rawFields.putAll(card.getRawFields());
        cached.errors = card.getErrorStream().map(entry -> entry.getAdditionalMessage()).collect(Collectors.toList());
        try (Writer writer = Files.newBufferedWriter(getCacheFile(card).toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(cached, writer);
        } catch (Exception ex) {
            getCacheFile(card).delete();
        }
    }

}
