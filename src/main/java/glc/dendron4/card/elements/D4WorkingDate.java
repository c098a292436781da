/*
 * Models one working date that links a specimen card to a reference card, with start date, end
 * date and length. Instances are immutable and are built only through the nested Builder, whose
 * fluent with-methods fill public fields before build passes them to the private constructor. The
 * static of method parses one tab-separated line of a specimen's working dates and resolves the
 * reference card from the application's card database.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.geomap.modules.app.AppContext;

public class D4WorkingDate {
    public final D4Card specimen;
    public final D4Card ref;
    public final Integer startDate;
    public final Integer endDate;
    public final Integer length;

    private D4WorkingDate(D4Card specimen, D4Card ref, Integer startDate, Integer endDate, Integer length) {
        this.specimen = specimen;
        this.ref = ref;
        this.startDate = startDate;
        this.endDate = endDate;
        this.length = length;
    }

    public final static class Builder {
        public D4Card specimen;
        public D4Card ref;
        public Integer startDate;
        public Integer endDate;
        public Integer length;

        private Builder() {
        }

        /**
         * Instanciation d'une date de travail à partir d'une ligne (texte) de la liste des dates
         * de travail d'un spécimen
         */
        public static D4WorkingDate of(D4Card specimen, TextValue workingDatesLine) {
            // Item positions read: 0 start date, 1 end date, 3 length, 8 reference card id.
            TextValuesList values = workingDatesLine.getItemsSplitByTab();

            String refId = values.get(8).getRawOrNullObject();
            // Calling get() on the lookup result means the reference id must resolve to a card
            // before a working date can be built.
            D4Card ref = AppContext.d4db.getCardByCid(refId).get();

            return aD4WorkingDate().withSpecimen(specimen).withRef(ref)
                    .withStartDate(values.get(0).asInteger())
                    .withEndDate(values.get(1).asInteger())
                    .withLength(values.get(3).asInteger())
                    .build();
        }


        public static Builder aD4WorkingDate() {
            return new Builder();
        }

        public Builder withSpecimen(D4Card specimen) {
            this.specimen = specimen;
            return this;
        }

        public Builder withRef(D4Card ref) {
            this.ref = ref;
            return this;
        }

        public Builder withStartDate(Integer startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder withEndDate(Integer endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder withLength(Integer length) {
            this.length = length;
            return this;
        }

        /**
         * Fields that were never set stay null and pass through unchanged, because build does no
         * validation.
         */
        public D4WorkingDate build() {
            return new D4WorkingDate(specimen, ref, startDate, endDate, length);
        }
    }
}
