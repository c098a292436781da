/*
 * Represents one card as a map of raw text fields keyed by D4CardField, and derives typed values
 * from those fields on first request. Each derived value is cached in a nullable field where null
 * means "not computed yet", and an Optional field holding empty means "computed, absent". Every
 * lazy getter goes through getOrSafeInitField, which turns initializer failures into recorded
 * errors plus a default value. loadLazyData must run after the raw fields exist: it fills them
 * with D4CardFiller and then warms the main caches. reset clears caches and status flags but keeps
 * the raw fields.
 */
package glc.dendron4.card;

import glc.dendron4.card.elements.CardGroupIndivType;
import glc.dendron4.card.elements.D4CardDatingRes;
import glc.dendron4.card.elements.D4CardField;
import glc.dendron4.card.elements.D4CardFullNameField;
import glc.dendron4.card.elements.D4CardListEntry;
import glc.dendron4.card.elements.D4DatationResultBag;
import glc.dendron4.card.elements.D4Matrix;
import glc.dendron4.card.elements.DateQuality;
import glc.dendron4.card.elements.DendronLocation;
import glc.dendron4.coll.D4Collection;
import glc.dendron4.compute.DateQualityComputer;
import glc.dw.data.generic.KeyObject;
import glc.dw.data.generic.LazyLoaded;
import glc.dw.data.struct.TextValue;
import glc.dw.extract.readers.D4CardFiller;
import glc.dw.extract.readers.D4DatationResultBagExtractor;
import glc.dw.extract.readers.D4DatingMatrixExtractor;
import glc.dw.extract.readers.D4WListEntryExtractor;
import glc.geomap.modules.app.errorHandling.GeomapErrors;
import glc.geomap.modules.app.errorHandling.LogController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class D4Card extends D4CardReference implements KeyObject<String>, LazyLoaded {

    /**
     * EnumMap keeps entries in D4CardField declaration order; get and getOrEmpty read from here,
     * and set writes with last-write-wins.
     */
    private final Map<D4CardField, TextValue> rawFields = new EnumMap<>(D4CardField.class);

    private final D4Collection collection;
    /**
     * Collection folder name plus file id, used for equality, longKey and display names.
     */
    private final String cid;

    //cache fields
    private CardGroupIndivType type = null;
    /**
     * Optional-typed caches use null as the "not yet computed" marker, so they must never be
     * preset to Optional.empty() unless the value really was computed.
     */
    private Optional<DendronLocation> dendronLocation = null;
    private Optional<DendronLocation> dendronLocalLocation = null;
    private Set<D4CardListEntry> workingList = null;
    private Set<D4CardListEntry> waitingList = null;
    private D4CardFullNameField fullNameIndexElements;
    private boolean hasProblem = false;
    private EnumSet<D4CardField> outdatedFields = EnumSet.noneOf(D4CardField.class);
    private boolean hasBrokenLinks = false;
    private boolean isMissing = false;
    private boolean isUnreadable = false;
    private final GeomapErrors errors = new GeomapErrors();
    private String safeGetName = null;
    private String safeGetShortName = null;
    private String allIdString = null;
    private boolean lazyDataHasBeenLoaded = false;
    private Optional<D4DatationResultBag> datingResult = null;
    private Optional<Integer> datingResultMarkedDate = null;
    private Optional<Integer> startDate = null;
    private Optional<Integer> endDate = null;
    private Optional<D4Matrix> matrix = null;
    private Optional<D4CardDatingRes> datingResNotResults = null;
    private List<DateQuality> dateQuality = null;
    private Optional<String> taxon = null;
    private List<String> people = null;


    public D4Card(D4Collection collection, String fileId) {
        super(fileId);
        this.collection = collection;
        // The separator is escaped so it is taken literally by the regex split, which matters
        // where it is a backslash.
        String splitBy = String.format("\\%s", File.separator);
        String[] split = collection.key().split(splitBy);
        String lastItem = split[split.length - 1];
        // For example, collection key "data/colA" and fileId "abc" on a slash-separated system
        // give cid "colA/abc".
        this.cid = lastItem + '/' + fileId;
    }

    //CONSTRUCTION METHODS


    public static D4Card fromFNF(D4Collection virtualCollection, TextValue fullNameField) {
        // The card name is the first tab-separated item of the full-name field; "<no name>" is
        // passed as the fallback when it has no raw text.
        TextValue cardName = fullNameField.getItemsSplitByTab().first();
        D4Card card = new D4Card(virtualCollection, cardName.getRawOr("<no name>"));
        card.set(D4CardField.CARDFULLNAME, fullNameField);
        card.set(D4CardField.CARDNAME, cardName);
        // Presetting the location cache means getDendronLocation returns this value instead of
        // building one from the LOCATION field.
        card.dendronLocation = Optional.of(new DendronLocation(fullNameField));
        return card;
    }


    //ERROR HANDLING
    public void addError(String message) {
        errors.add(message);
    }

    public void addError(String message, Exception ex) {
        errors.add(message, ex);
    }

    public void addErrors(GeomapErrors errors) {
        this.errors.addAll(errors);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public Stream<GeomapErrors.Entry> getErrorStream() {
        return errors.stream();
    }


    //LAZY LOADING & CALCULATION OF FIELDS
    @Override
    public boolean lazyDataHasBeenLoaded() {
        return lazyDataHasBeenLoaded;
    }

    @Override
    public void loadLazyData() {
        // Once loading succeeds, repeat calls do nothing until reset() clears the flag.
        if (lazyDataHasBeenLoaded()) {
            return;
        }
        // Problem or missing cards are not filled and the loaded flag stays false.
        if (hasProblem() || isMissing()) {
            return;
        }
        try {
            D4CardFiller filler = new D4CardFiller(this);
            filler.fillCard();
            LogController.getInstance().add(filler.getStatsString());

            //prepares the fields
            getType();
            getDendronLocation();
            getDendronLocalLocation();
            getFullNameIndexElements();
            getStartDate();
            getEndDate();
            getPeople();
            getTaxon();

            lazyDataHasBeenLoaded = true;
        } catch (Exception ex) {
            errors.add("FAILED to fill card [" + getCid() + "] [" + this + "]", ex);
            // On failure the loaded flag stays false and the card is marked unreadable, so later
            // lazy getters return their defaults without reading fields.
            setIsUnreadable();
        }
        // Runs on both the success and failure paths so errors collected during loading are
        // flushed.
        errors.flushAndKeep();
    }

    public void lazyLoadComputationResults() {
        // Nulling the caches forces the two getters below to rebuild them from the current raw
        // fields.
        datingResult = null;
        matrix = null;
        getDatingResult();
        getMatrixResult();
    }

    @Override
    public void reset() {
        lazyDataHasBeenLoaded = false;
        type = null;
        dendronLocation = null;
        fullNameIndexElements = null;
        hasProblem = false;
        isMissing = false;
        isUnreadable = false;
        hasBrokenLinks = false;
        outdatedFields.clear();
        this.errors.clear();
        safeGetName = null;
        safeGetShortName = null;
        allIdString = null;
        startDate = null;
        endDate = null;
        datingResult = null;
        matrix = null;
        workingList = null;
        waitingList = null;
        dendronLocalLocation = null;
        datingResultMarkedDate = null;
        datingResNotResults = null;
        dateQuality = null;
        taxon = null;
        people = null;
    }

    /**
     * Returns the cached value when non-null; otherwise a missing or unreadable card gets the
     * default without trying to compute. An exception from the initializer is recorded, marks the
     * card as having a problem and installs the default, so callers never see the exception. The
     * returned value is whatever the getter reads afterwards, so an initializer must leave the
     * field non-null.
     */
    private <F> F getOrSafeInitField(String fieldName, Supplier<F> fieldGetter, Runnable defaultValueSetter, Runnable fieldInitializer) {
        F currentValue = fieldGetter.get();
        if (currentValue != null) {
            return currentValue;
        }
        if (isMissing() || isUnreadable()) {
            defaultValueSetter.run();
            return fieldGetter.get();
        }

        try {
            fieldInitializer.run();
        } catch (Exception ex) {
            addError("Cannot load element [" + fieldName + "] for card [" + getCid() + "]", ex);
            setHasProblem();
            errors.flushAndKeep();
            defaultValueSetter.run();
        }
        return fieldGetter.get();
    }


    //FIELD ACCESS
    public Map<D4CardField, TextValue> getRawFields() {
        // Read-only view: changes go through set(), which does not invalidate any cache.
        return Collections.unmodifiableMap(rawFields);
    }

    public CardGroupIndivType getType() {
        return getOrSafeInitField("Type", () -> type, () -> type = CardGroupIndivType.UNKNOWN, () -> {
            // Matching is exact and case-sensitive on the field's text.
            String cardType = getOrEmpty(D4CardField.CARDTYPE).toString();
            switch (cardType) {
                case "group" -> type = CardGroupIndivType.GROUP;
                case "indiv", "individual" -> type = CardGroupIndivType.INDIVIDUAL;
                case "area" -> type = CardGroupIndivType.AREA;
                default -> {
                    type = CardGroupIndivType.UNKNOWN;
                    // An unrecognised type is recorded as an error but does not set hasProblem,
                    // since no exception is thrown.
                    addError("Unknown declared card type [" + cardType + "]");
                }
            }
        });
    }

    public Optional<DendronLocation> getDendronLocation() {
        return getOrSafeInitField("Location", () -> dendronLocation, () -> dendronLocation = Optional.empty(), () -> {
            if (get(D4CardField.LOCATION).isPresent()) {
                dendronLocation = Optional.of(new DendronLocation(this, false));
            } else {
                dendronLocation = Optional.empty();
            }
        });
    }

    public Optional<DendronLocation> getDendronLocalLocation() {
        return getOrSafeInitField("Location Locale", () -> dendronLocalLocation, () -> dendronLocalLocation = Optional.empty(), () -> {
            if (get(D4CardField.LOCALLOCATION).isPresent()) {
                dendronLocalLocation = Optional.of(new DendronLocation(this, true));
            } else {
                dendronLocalLocation = Optional.empty();
            }
        });
    }

    public Set<D4CardListEntry> getWorkingList() {
        return getOrSafeInitField("Working List", () -> workingList, () -> workingList = Collections.emptySet(), () -> {
            // Only group cards have working lists; calling getType here may itself trigger type
            // initialisation.
            if (getType() == CardGroupIndivType.GROUP) {
                workingList = D4WListEntryExtractor.getWorkingList(this);
            } else {
                workingList = Collections.emptySet();
            }
        });
    }

    public Set<D4CardListEntry> getWaitingList() {
        return getOrSafeInitField("Waiting List", () -> waitingList, () -> waitingList = Collections.emptySet(), () -> {
            if (getType() == CardGroupIndivType.GROUP) {
                waitingList = D4WListEntryExtractor.getWaitingList(this);
            } else {
                waitingList = Collections.emptySet();
            }
        });
    }


    public boolean isMissing() {
        return isMissing;
    }

    public boolean isUnreadable() {
        return isUnreadable;
    }

    public boolean hasProblem() {
        return hasProblem;
    }


    public void setHasProblem() {
        this.hasProblem = true;
    }

    public boolean hasOutdatedFields() {
        return !outdatedFields.isEmpty();
    }

    public EnumSet<D4CardField> getOutdatedFields() {
        // Returns a copy so callers cannot alter the card's set.
        return outdatedFields.clone();
    }

    public boolean hasOutdatedField(D4CardField fld) {
        return outdatedFields.contains(fld);
    }

    public void setOutdatedField(D4CardField outdatedField) {
        this.outdatedFields.add(outdatedField);
    }

    public boolean hasBrokenLinks() {
        return hasBrokenLinks;
    }

    public void setHasBrokenLinks(boolean hasBrokenLinks) {
        this.hasBrokenLinks = hasBrokenLinks;
    }

    public void setIsMissing() {
        isMissing = true;
    }

    public void setIsUnreadable() {
        isUnreadable = true;
    }

    public String getFileId() {
        return key();
    }

    public String getCid() {
        return cid;
    }

    @Override
    public String longKey() {
        return getCid();
    }

    public String getName() {
        return getOrEmpty(D4CardField.CARDNAME).getRawOrNullObject();
    }

    public D4CardFullNameField getFullNameIndexElements() {
        // The default is a fresh, unloaded D4CardFullNameField; the initializer also calls
        // loadLazyData on it.
        return getOrSafeInitField("FullNameField", () -> fullNameIndexElements, () -> fullNameIndexElements = new D4CardFullNameField(this), () -> {
            fullNameIndexElements = new D4CardFullNameField(this);
            fullNameIndexElements.loadLazyData();
        });
    }

    public Optional<Integer> getStartDate() {
        // Example: a START_DATE element " 1650 " is trimmed and parsed to 1650; non-numeric text
        // throws, which getOrSafeInitField turns into an error, a problem flag and an empty value.
        return getOrSafeInitField("Start Date", () -> startDate, () -> startDate = Optional.empty(), () ->
                startDate = getFullNameIndexElements().get(D4CardFullNameField.Field.START_DATE).map(String::trim).map(Integer::parseInt));
    }

    public Optional<Integer> getEndDate() {
        return getOrSafeInitField("End Date", () -> endDate, () -> endDate = Optional.empty(), () ->
                endDate = getFullNameIndexElements().get(D4CardFullNameField.Field.END_DATE).map(String::trim).map(Integer::parseInt));
    }

    public Optional<D4CardDatingRes> getDatingResNotResults() {
        // Without a DATINGRES_INDEX field, empty is returned without being cached, so the field is
        // rechecked on every call.
        if (rawFields.containsKey(D4CardField.DATINGRES_INDEX)) {
            return getOrSafeInitField("DatingRes", () -> datingResNotResults, () -> datingResNotResults = Optional.empty(), () -> datingResNotResults = D4CardDatingRes.of(this));
        }
        return Optional.empty();
    }


    public D4Collection getCollection() {
        return collection;
    }

    public boolean isGroup() {
        return CardGroupIndivType.GROUP.equals(getType());
    }

    public boolean isIndividual() {
        return CardGroupIndivType.INDIVIDUAL.equals(getType());
    }

    /**
     * @return true, if the card is an individual, or has an I_VAL_NAT datafield
     */
    public boolean hasOwnData() {
        if (isIndividual()) {
            return true;
        } else {
            return rawFields.containsKey(D4CardField.I_VAL_NAT);
        }
    }

    public Optional<TextValue> get(D4CardField field) {
        return Optional.ofNullable(rawFields.get(field));
    }

    public TextValue getOrEmpty(D4CardField field) {
        // Absent fields yield the shared TextValue.EMPTY rather than null.
        return Optional.ofNullable(rawFields.get(field)).orElse(TextValue.EMPTY);
    }

    public void set(D4CardField field, TextValue value) {
        // Overwrites any previous value; cached derived values stay as they were until reset() or,
        // for the dating and matrix results, lazyLoadComputationResults().
        rawFields.put(field, value);
    }

    @Override
    public String toString() {
        return safeGetName();
    }

    public String safeToString() {
        return "" + (collection == null ? "<UNK>" : collection.key()) + '/' + key();
    }

    public String safeGetName() {
        // Cached on first call, so a name set later is not reflected until reset().
        if (this.safeGetName == null) {
            String name = getName();
            if (isNullOrEmpty(name)) {
                this.safeGetName = getCid();
            } else {
                // Example: name "Oak" and cid "colA/abc" give "Oak (colA/abc)"; a blank name gives
                // just "colA/abc".
                this.safeGetName = name + " (" + getCid() + ')';
            }
        }
        return this.safeGetName;
    }

    public String safeGetShortName() {
        if (this.safeGetShortName == null) {
            String name = getName();
            if (isNullOrEmpty(name)) {
                this.safeGetShortName = getFileId();
            } else {
                // Uses the bare file id rather than the cid, e.g. "Oak (abc)".
                this.safeGetShortName = name + " (" + key() + ')';
            }
        }
        return this.safeGetShortName;
    }

    private boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty() || text.trim().isEmpty();
    }

    public String getAllIdString() {
        if (allIdString == null) {
            // Lowercased single string of name and cid, cached until reset().
            allIdString = String.join(" ", getName(), getCid()).toLowerCase().trim();
        }
        return allIdString;
    }


    public boolean hasDatingResult_fast() {
        // Checks only that the raw field exists, without parsing it as getDatingResult does.
        return get(D4CardField.DATINGRESTEXT).isPresent();
    }

    public Optional<D4DatationResultBag> getDatingResult() {
        return getOrSafeInitField("Dating Result", () -> datingResult, () -> datingResult = Optional.empty(), () -> {
            if (get(D4CardField.DATINGRESTEXT).isPresent()) {
                D4DatationResultBagExtractor extractor = new D4DatationResultBagExtractor(this);
                extractor.extract();
                datingResult = extractor.getDatationResults();
                if (!extractor.getErrors().isEmpty()) {
                    // Extractor errors are merged into the card's own error list instead of
                    // failing the load.
                    addErrors(extractor.getErrors());
                }
            } else {
                datingResult = Optional.empty();
            }
        });
    }

    public Optional<Integer> getMarkedDatingResultDate() {
        return getOrSafeInitField("Dating Result Marked Date", () -> datingResultMarkedDate, () -> datingResultMarkedDate = Optional.empty(), () ->
                datingResultMarkedDate = get(D4CardField.DATINGRES_MARKEDDATE).map(TextValue::asInteger));
    }

    public Optional<String> getTaxon() {
        return getOrSafeInitField("Taxon", () -> taxon, () -> taxon = Optional.empty(), () ->
                taxon = get(D4CardField.TREE_TYPE).map(TextValue::getRawOrNullObject).map(String::trim));
    }

    public List<String> getPeople() {
        return getOrSafeInitField("People", () -> people, () -> people = Collections.emptyList(), () -> {
            people = new ArrayList<>();
            // Lab authors come first, then other authors; duplicates across the two lists are
            // kept.
            people.addAll(get(D4CardField.LAB_AUTHORS).map(TextValue::getLinesAsStrings).orElse(Collections.emptyList()));
            people.addAll(get(D4CardField.PEOPLE_AUTHORS).map(TextValue::getLinesAsStrings).orElse(Collections.emptyList()));
        });
    }


    public boolean hasMatrixResult_fast() {
        // Checks only that the raw field exists, without building the matrix.
        return get(D4CardField.DATINGMATRIXTEXT).isPresent();
    }

    public Optional<D4Matrix> getMatrixResult() {
        return getOrSafeInitField("Matrix Result", () -> matrix, () -> matrix = Optional.empty(), () -> {
            if (get(D4CardField.DATINGMATRIXTEXT).isPresent()) {
                D4DatingMatrixExtractor extractor = new D4DatingMatrixExtractor(this);
                extractor.extract();
                matrix = extractor.getResult();
            } else {
                matrix = Optional.empty();
            }
        });
    }

    public List<DateQuality> getDateQuality() {
        return getOrSafeInitField("DateQuality-Auto", () -> dateQuality, () -> dateQuality = Collections.emptyList(), () ->
                dateQuality = DateQualityComputer.createDateQualitiesByDate(this));
    }

    public Optional<Integer> getMaxDateQuality() {
        // An empty quality list gives an empty Optional.
        return getDateQuality().stream().map(DateQuality::getQuality).max(Integer::compareTo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof D4Card)) {
            return false;
        }
        D4Card d4Card = (D4Card) o;
        // Two cards are equal when their cids match, whatever their raw fields.
        return Objects.equals(getCid(), d4Card.getCid());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    //lesser functions

    public boolean isInvalidObject() {
        return isMissing() || isUnreadable();
    }

    public boolean isValidObject() {
        return !isInvalidObject();
    }

    public File getFile() {
        // Resolves to <source path>/<collection key>/<fileId>.d4card, normalised.
        return getCollection().getDb().getSourcePath().resolve(getCollection().key()).resolve(getFileId() + ".d4card").normalize().toFile();
    }


    public Optional<String> getXML() {
        try {
            // Bytes are decoded with the platform default charset; any read failure returns empty.
            return Optional.of(new String(Files.readAllBytes(getFile().toPath())));
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
