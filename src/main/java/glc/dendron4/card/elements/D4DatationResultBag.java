/*
 * A ComputationResults whose relations are D4DatationResult values, plus a list of inconsistency
 * messages. checkPostInconsistencies rebuilds that list from scratch. It stops early with a single
 * message if the header name no longer matches the specimen, or if the main reference does not
 * resolve. Otherwise it collects every remaining problem: list-size mismatches, null header
 * fields, empty name lists, unknown types, and names missing from AppContext.d4db. The specimen
 * card is also flagged, as outdated or as having broken links.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.errorHandling.GeomapErrors;

import java.util.function.Function;

import org.apache.commons.collections4.CollectionUtils;

public class D4DatationResultBag extends ComputationResults<D4DatationResult> {

	/**
	 * Final and cleared in place, so anyone holding getInconsistencies sees each new check's
	 * messages.
	 */
	private final GeomapErrors inconsistencies = new GeomapErrors();
	
	public D4DatationResultBag(D4Card specimen) {
		super(specimen);
	}
	
	/**
	 * Pairs each header accessor with a label; the check loops over all constants, so a new
	 * constant adds a null check automatically.
	 */
	public enum Getters {
		SPECIMEN("Specimen", ComputationResults::getSpecimen),
		REFERENCE("Reference", ComputationResults::getReferentielCdRef),
		DATE("Date", ComputationResults::getDateTime),
		SOURCE_INDICE("Source Indice", ComputationResults::getSpecimenIndiceType),
		REFERENCE_INDICE("Reference Indice", ComputationResults::getReferenceIndiceType),
		COMPUTE_TYPE("Compute Type", ComputationResults::getDatingComputeType),
		SPECIMENS_NAMES("Specimens Names", ComputationResults::getSpecimensNames),
		REFERENCES_NAMES("References Names", ComputationResults::getReferencesNames),
		SOURCE_TYPE("Source Type", ComputationResults::getSourceType),
		REFERENCE_TYPE("Reference Type", ComputationResults::getReferenceType),
		;
		
		private final String name;
		private final Function<ComputationResults,Object> getter;
		
		Getters(String name, Function<ComputationResults, Object> getter) {
			this.name = name;
			this.getter = getter;
		}

		public String getName() {
			return name;
		}

		public Function<ComputationResults, Object> getter() {
			return getter;
		}
	}
	
	public GeomapErrors getInconsistencies() {
		return inconsistencies;
	}
	
	public void checkPostInconsistencies() {
		// Requires the reference, declared header name, specimen names, reference names and both
		// list types to be set; they are used before the Getters null checks run.
		inconsistencies.clear();
		getReferentielCdRef().reset();
		
		// Example: a header declaring "A" on a card now named "B" adds one message, marks CARDNAME
		// outdated, and skips every later check.
		if(!getDeclaredHeaderName().equals(getSpecimen().getName())) {
			inconsistencies.add("Datation Result is obsolete - card has probably been renamed");
			getSpecimen().setOutdatedField(D4CardField.CARDNAME);
			return;
		}
		
		if(!getReferentielCdRef().resolve().isPresent()) {
			inconsistencies.add("Datation Result main reference card ["+getReferentielCdRef().key()+"] not found");
			getSpecimen().setHasBrokenLinks(true);
			return;
		}

		boolean sourceBadSize = false;
		int speSize = getSpecimensNames().size();
		// Example: WORKING with 5 working-list items needs 5 specimen names; GROUP_MEAN needs
		// exactly 1; GROUP_MEAN_AND_WORKING with 5 items needs 6. Other types skip the size check.
		switch (getSourceType()) {
		case WORKING:
			sourceBadSize = getSpecimen().getWorkingList().size() != speSize;
			break;
		case WAITING:
			sourceBadSize = getSpecimen().getWaitingList().size() != speSize;
			break;
		case GROUP_MEAN:
			sourceBadSize = speSize != 1;
			break;
		case GROUP_MEAN_AND_WORKING:
			sourceBadSize = getSpecimen().getWorkingList().size() + 1 != speSize;
			break;
		default:
			break;
		}
		if(sourceBadSize) {
			inconsistencies.add("Datation source elements does not match card elements");
		}
			
		
		// Every null header field adds its own message, so several can be reported in one pass.
		for(Getters getterEntry : Getters.values()) {
			if( getterEntry.getter.apply(this) == null) {
				inconsistencies.add("Datation Result has no "+ getterEntry.getName());
			}
		}
		
		if(CollectionUtils.isEmpty(getSpecimensNames())) {
			inconsistencies.add("Datation Results have no Specimens");
		}
		if(CollectionUtils.isEmpty(getReferencesNames())) {
			inconsistencies.add("Datation Results have no References");
		}
		
		if(getDatingComputeType() == D4ComputationDataType._UNKNOWN_) {
			inconsistencies.add("Datation Results has unknown Computation Type");
		}
		if(getSourceType() == D4ListType._UNKNOWN_) {
			inconsistencies.add("Datation Results has unknown source Type");
		}
		if(getReferenceType() == D4ListType._UNKNOWN_) {
			inconsistencies.add("Datation Results has unknown Reference Type");
		}
		
		boolean refBadSize = false;
		// The earlier resolve returned a value, so this get relies on the reference still
		// resolving.
		D4Card ref = getReferentielCdRef().resolve().get();
		int refSize = getReferencesNames().size();
		switch (getReferenceType()) {
		case WORKING:
			refBadSize = ref.getWorkingList().size() != refSize;
			break;
		case WAITING:
			refBadSize = ref.getWaitingList().size() != refSize;
			break;
		case GROUP_MEAN:
			refBadSize = refSize != 1;
			break;
		case GROUP_MEAN_AND_WORKING:
			refBadSize = ref.getWorkingList().size() + 1 != refSize;
			break;
		default:
			break;
		}
		if(refBadSize) {
			inconsistencies.add("Datation source elements does not match card elements");
		}
		
		// Each missing name is reported separately and marks the specimen as having broken links;
		// a name listed twice is reported twice.
		getSpecimensNames().forEach(cdName -> {
			if(!AppContext.d4db.cardExists(cdName)) {
				inconsistencies.add("Fiche manquante / spécimen de calcul ["+cdName+"]");
				getSpecimen().setHasBrokenLinks(true);
			}
		});
		getReferencesNames().forEach(cdName -> {
			if(!AppContext.d4db.cardExists(cdName)) {
				inconsistencies.add("Fiche manquante / référence de calcul ["+cdName+"]");
				getSpecimen().setHasBrokenLinks(true);
			}
		});
		
		
	}
	

}
