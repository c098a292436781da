/*
 * Holds the header data of one computation run for a specimen card, together with a list of
 * relations of type R that subclasses fill. Only the specimen is fixed at construction. Every
 * other header field starts null and is filled through its setter, so readers must allow for null
 * until a loader has set it. The compute type is the one field with derived behaviour: isDatation
 * and isMatrix both read it. D4DatationResultBag reads these fields back through its Getters table
 * to report which ones are missing.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.geomap.common.objects.card.Relation;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public abstract class ComputationResults<R extends Relation> {

	/**
	 * The only field fixed at construction; every other header field may still be null when read.
	 */
	private final D4Card specimen;
	private String declaredHeaderName;
	private D4IndiceType specimenIndiceType;
	private D4ListType sourceType;
	private List<String> specimensNames;
	private D4CardReference referentielCdRef;
	private D4IndiceType referenceIndiceType;
	private D4ListType referenceType;
	private List<String> referencesNames;
	private LocalDateTime dateTime;
	private D4ComputationDataType datingComputeType;
	
	/**
	 * Starts empty and is never reassigned, so getRelations never returns null.
	 */
	private List<R> relations = new ArrayList<>();

	
	public ComputationResults(D4Card specimen) {
		super();
		this.specimen = specimen;
	}

	public D4Card getSpecimen() {
		return specimen;
	}

	public D4CardReference getReferentielCdRef() {
		return referentielCdRef;
	}

	public void setReferentielCdRef(D4CardReference referentielCdRef) {
		this.referentielCdRef = referentielCdRef;
	}

	public LocalDateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(LocalDateTime dateTime) {
		this.dateTime = dateTime;
	}
	
	/**
	 * True for any compute type other than MATRIX, including _UNKNOWN_ and a null type that was
	 * never set. Because of this, exactly one of isDatation and isMatrix is true for every state.
	 */
	public boolean isDatation() {
		return datingComputeType!= D4ComputationDataType.MATRIX;
	}
	
	public boolean isMatrix() {
		return datingComputeType == D4ComputationDataType.MATRIX;
	}

	public D4IndiceType getSpecimenIndiceType() {
		return specimenIndiceType;
	}

	public void setSpecimenIndiceType(D4IndiceType specimenIndiceType) {
		this.specimenIndiceType = specimenIndiceType;
	}

	public D4IndiceType getReferenceIndiceType() {
		return referenceIndiceType;
	}

	public void setReferenceIndiceType(D4IndiceType referenceIndiceType) {
		this.referenceIndiceType = referenceIndiceType;
	}

	public D4ComputationDataType getDatingComputeType() {
		return datingComputeType;
	}

	public void setDatingComputeType(D4ComputationDataType datingComputeType) {
		this.datingComputeType = datingComputeType;
	}

	public List<String> getSpecimensNames() {
		return specimensNames;
	}

	public void setSpecimensNames(List<String> specimensNames) {
		this.specimensNames = specimensNames;
	}

	public List<String> getReferencesNames() {
		return referencesNames;
	}

	public void setReferencesNames(List<String> referencesNames) {
		this.referencesNames = referencesNames;
	}

	public D4ListType getSourceType() {
		return sourceType;
	}

	public void setSourceType(D4ListType sourceType) {
		this.sourceType = sourceType;
	}

	public D4ListType getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(D4ListType referenceType) {
		this.referenceType = referenceType;
	}

	public String getDeclaredHeaderName() {
		return declaredHeaderName;
	}

	public void setDeclaredHeaderName(String declaredHeaderName) {
		this.declaredHeaderName = declaredHeaderName;
	}


	/**
	 * Returns the internal list itself, so adding or removing through it changes this object's
	 * relations.
	 */
	public List<R> getRelations() {
		return relations;
	}

	/**
	 * Appends in call order, with no null or duplicate check; the same relation added twice
	 * appears twice.
	 */
	public void addRelation(R relation) {
		relations.add(relation);
	}




}
