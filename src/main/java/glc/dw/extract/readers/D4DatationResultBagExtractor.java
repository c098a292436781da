package glc.dw.extract.readers;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.dendron4.card.elements.D4CardField;
import glc.dendron4.card.elements.D4CardFieldTools;
import glc.dendron4.card.elements.D4ComputationDataType;
import glc.dendron4.card.elements.D4DatationResult;
import glc.dendron4.card.elements.D4DatationResultBag;
import glc.dendron4.card.elements.D4DatationResultField;
import glc.dendron4.card.elements.D4IndiceType;
import glc.dendron4.card.elements.D4ListType;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.geomap.modules.app.errorHandling.GeomapError;
import glc.geomap.modules.app.errorHandling.GeomapErrors;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Parses the DATINGRESTEXT field into a result bag. Parse failures become entries in getErrors()
 * rather than exceptions.
 */
public class D4DatationResultBagExtractor {

	private final D4Card card ;
	private final GeomapErrors errors = new GeomapErrors() ;
	private D4DatationResultBag datRes = null ;

	public D4DatationResultBagExtractor(D4Card card) {
		this.card = card ;
	}

	public void extract() {

		// Only errors are cleared. datRes is not reset, so a run that builds no bag keeps the one
		// from an earlier run.
		this.errors.clear() ;

		TextValue datingResTextField = card.getOrEmpty(D4CardField.DATINGRESTEXT) ;

		// Text shorter than 600 is rejected without any parsing.
		if(datingResTextField.length() < 600) {
			errors.add("Dating Res Text too short : invalid") ;
		} else {

			try {

				extractData(datingResTextField) ;
				// datRes is set only when the header matches and at least one dating line parsed.
				if(this.datRes != null) {
					this.datRes.checkPostInconsistencies() ;
					GeomapErrors inconsistencies = this.datRes.getInconsistencies() ;
					if(inconsistencies.containsElements()) {
						this.errors.addAll(inconsistencies) ;
					}
				}

			} catch(Exception ex) {
				errors.add("Failed to load Dating Res Text", ex) ;
			}
		}
	}

	public Optional<D4DatationResultBag> getDatationResults() { return Optional.ofNullable(datRes) ; }
	public GeomapErrors getErrors() { return errors ; }

	/**
	 * Parses the blocks of the dating result text into a result bag
	 * @param datingResTextField
	 */
	private void extractData(TextValue datingResTextField) {

		TextValuesList blocks = datingResTextField.getBlocks() ;

		// This exception is caught in extract() and recorded.
		if(blocks.size() < 5) throw new GeomapError("'datingResText' has to contain at least 5 blocks") ;

		//--------------------------------------------------------------------------------------//
		//
		//	-------------------------- 1st block : header --------------------------------------//
		//
		//--------------------------------------------------------------------------------------//
		//	From Specimen Dating
		//		: ' ??? ??? ??? ?? ??:??:?? ???? '

		D4DatationResultBag resultBag = new D4DatationResultBag(card) ;

		String declaredHeaderName = D4CardFieldTools.sanitizeDivCardNameReference .apply(
				blocks.get(0) // first block
				.getLine(0) // only line 
				.getWord(-1) // last word
				.trim()
				.getRawOrEmptyString()) ;

		resultBag.setDeclaredHeaderName(declaredHeaderName) ;

		// The sanitised last word of the header must equal the card name. Otherwise the field is
		// marked outdated and parsing stops, with no error and no new bag.
		if(!resultBag.getDeclaredHeaderName().equals(card.getName()))  {
			// if dr ref is outdated - abort loading
			card.setOutdatedField(D4CardField.DATINGRESTEXT) ;
			return ;
		}

		//		Supposed date of list generation - double-check if needed
		TextValue block1 = blocks.get(1) ;
		// substring(16) throws on a line shorter than 16 characters. A remainder not in RFC 1123
		// form makes the parse throw and aborts the whole extraction.
		Optional<String> date = block1.getLine(0)
				.asOptionalString()
				.map(s->s.substring(16)); // skip the line prefix before the date

		date.ifPresent(d-> resultBag.setDateTime(LocalDateTime.parse(d, DateTimeFormatter.RFC_1123_DATE_TIME) )) ;

		//--------------------------------------------------------------------------------------//
		//
		//	-------------------------- 2nd block : information ---------------------------------//
		//
		//--------------------------------------------------------------------------------------//
		//	Specimen Association Type

		//		Type of Datation List if specimen to reference association
		String computeType = 
				block1  	// 2nd block
				.getLine(1) 	// 2nd line
				.getExtWord(4) 	// 5th word
				.getRawOrNullObject() ;

		// An unknown type word throws from valueOf. Only an exactly upper-case "CROSSED" triggers
		// the offset below, because that comparison uses the raw word.
		resultBag.setDatingComputeType(D4ComputationDataType.valueOf(computeType.toUpperCase())) ;

		//----------------------------- This offset will defer information from the type

		/**
		 * Warning - for Normal lists (AUTO - from deposit data) :
		 * 		this block should not exist
		 * 		the next skipped block should be either a specimen or reference list
		 * 
		 * Warning - this might lead to problems when the list is 'SPECIMENS', (NO DATING), referred above to be the next block, 
		 * 		because its content coincides with 'SPECIMENS' below
		 */

		boolean isAutoReferentiel = false ;
		int blockOffset = 0 ;

		if("CROSSED".equals(computeType)) {
			// CROSSED texts lack one block, so every fixed index after block 2 shifts down by one.
			blockOffset = -1 ;
			isAutoReferentiel = true ;
		}

		//--------------------------------------------------------------------------------------//
		//
		//	-------------------------- 3rd block : specimens  ----------------------------------//
		//
		//--------------------------------------------------------------------------------------//
		//	specimen

		TextValue block2 = blocks.get(2) ;

		List<String> block2SpecNames = block2
				.getLine(1) // list names
				.getExtWords() // target words
				.asRawStrings() ;

		resultBag.setSpecimensNames(new ArrayList<>(block2SpecNames)) ;

		if(isAutoReferentiel) {
			// In CROSSED mode the specimens double as the references.
			resultBag.setReferencesNames(block2SpecNames) ;
		}

		//--------------------------------------------------------------------------------------//
		//
		//	optional next block : reference actual block or not ?
		//
		//--------------------------------------------------------------------------------------//
		//		If the block count was merely offseted, then this block should be the reference or its absent

		else {
			TextValue block3 = blocks.get(3) ;

			List<String> block3Lines = block3.getLinesAsStrings();
			// Reference names begin on the third line. Lines are joined with the comma-space
			// delimiter and re-split, so names wrapped over several lines form one list.
			String block3RefNamesAllInOneLine = String.join(TextValue.Delimiter.COMMA_SPACE_DELIMITER_RAW.value, block3Lines.subList(2, block3Lines.size())).trim() ;

			List<String> block3RefNames = new TextValue(block3RefNamesAllInOneLine)
					.getCommaSpaceItems()
					.asRawStrings() ;
			resultBag.setReferencesNames(block3RefNames) ;
		}

		TextValue block5 = blocks.get(5 + blockOffset);

		//--------------------------------------------------------------------------------------//
		//
		//	------------- 7th block - Data Source Type and Indice Type        ----------------//
		//
		//--------------------------------------------------------------------------------------//
		TextValue block6 = blocks.get(6  + blockOffset);

		int listTypeId = block6.getLine(2).getExtWord(0).asInteger() ;
		resultBag.setSourceType(D4ListType.valueOf(listTypeId));

		int listIndiceId = block6.getLine(3).getExtWord(0).asInteger() ;
		resultBag.setSpecimenIndiceType(D4IndiceType.valueOf(listIndiceId)); 


		//--------------------------------------------------------------------------------------//
		//
		//	------------- next block :  referential and List Types        ----------------------//
		//
		//--------------------------------------------------------------------------------------//

		if(!isAutoReferentiel) {
			TextValue block7 = blocks.get(7  + blockOffset);
			resultBag.setReferentielCdRef(D4CardReference.CATALOG.getByKey(block7.getLine(1).toString())) ;

			listTypeId = block7.getLine(2).getExtWord(0).asInteger() ;
			resultBag.setReferenceType(D4ListType.valueOf(listTypeId)); 

			// Unlike the specimen side, the reference indice type is looked up by the name in the
			// second word.
			resultBag.setReferenceIndiceType(D4IndiceType.valueOf(block7.getLine(3).getExtWord(1).getRawOrEmptyString())); 
		} else {
			// CROSSED has no reference block, so the reference metadata mirrors the specimen side.
			resultBag.setReferentielCdRef(D4CardReference.CATALOG.getByBValue(resultBag.getSpecimen())) ;

			resultBag.setReferenceType(resultBag.getSourceType()); 
			resultBag.setReferenceIndiceType(resultBag.getSpecimenIndiceType()); 

			// Total offset becomes -2 for CROSSED, so dating blocks start at index 7 instead of 9.
			blockOffset-- ;
		}

		//		this block is irrelevant
		List<String> block8 = blocks.get(8 + blockOffset).getLinesAsStrings() ;// it should contain dates    

		//--------------------------------------------------------------------------------------//
		//
		//	next block is a recurring format - Dating results
		//
		//--------------------------------------------------------------------------------------//

		List<D4DatationResult> elements = new LinkedList<>() ;

		// Every remaining block is scanned, but only blocks whose first line starts with a space
		// hold dating results.
		for (int blockIndex = 9 + blockOffset; blockIndex < blocks.size(); blockIndex++) {
			TextValuesList blockLines = blocks.get(blockIndex).getLines() ;

			//--------------------------------------------------------------------------------------//
			//
			//	--------------------------- dating results block extraction --------------------------------//
			//
			//--------------------------------------------------------------------------------------//

			if(blockLines.first().getRawOrEmptyString().startsWith(" ")) {

				// The trimmed first line names the specimen. Each following line must split by tab
				// into at least 12 items, indices 0 to 11.
				String specimenCard = blockLines.get(0).getRawOrEmptyString().trim() ;
				List<TextValue> datingLines = blockLines.stream().sequential().skip(1).collect(Collectors.toList()) ;
				datingLines.stream().sequential()
				.map(TextValue::getItemsSplitByTab)
				.forEach(datingLineItems-> {

					try {
						// Keep this check here, the 0 lines are not deleted when generating results
						if(datingLineItems.get(0).getRawOrEmptyString().startsWith("?")) return ;

						D4DatationResult dating = new D4DatationResult(resultBag, specimenCard, datingLineItems.get(11).getRawOrEmptyString().trim()) ;
						dating.set(D4DatationResultField.startDate, datingLineItems.get(0).asInteger()) ;
						dating.set(D4DatationResultField.endDate, datingLineItems.get(1).asInteger()) ;
						dating.set(D4DatationResultField.length, datingLineItems.get(2).asInteger()) ;
						dating.set(D4DatationResultField.calculusRank, datingLineItems.get(3).asInteger()) ;
						dating.set(D4DatationResultField.coeff1_scoreD, datingLineItems.get(4).asDouble()) ;
						// An empty item 5 is stored as null instead of failing the line.
						dating.set(D4DatationResultField.coeff2_probaD, datingLineItems.get(5).isEmpty() ? null : datingLineItems.get(5).asDouble()) ;
						dating.set(D4DatationResultField.coeff3_probaTStudent, datingLineItems.get(6).asDouble()) ;
						dating.set(D4DatationResultField.coeff4_TStudent, datingLineItems.get(7).asDouble()) ;
						dating.set(D4DatationResultField.coeff5_correlStd, datingLineItems.get(8).asDouble()) ;
						dating.set(D4DatationResultField.coeff6_correlIntervals, datingLineItems.get(9).asDouble()) ;
						dating.set(D4DatationResultField.coeff7_correlsAvg, datingLineItems.get(10).asDouble()) ;

						// The line is marked when the card's marked date equals its end date, item
						// 1. Without a marked date it is false.
						dating.set(D4DatationResultField.isMarkedDate, card.getMarkedDatingResultDate().map(d-> d.equals(datingLineItems.get(1).asInteger())).orElse(false)) ;
						elements.add(dating) ;
					} catch(Exception ex) {
						// A bad line is logged and skipped, and the other lines still parse.
						errors.add("Cannot parse Dating Line for card ["+card.getCid()+"] : ["+datingLineItems.asRawStrings().stream().reduce("",String::concat)+"]") ;
					}
				});
			}
		}

		if(elements.isEmpty()) {
			// The bag is dropped when no line parsed, leaving datRes unchanged.
			errors.add("Datation Result has no elements !") ;

			return ;
		}

		// Relations are attached only after all lines parsed, so datRes never holds a half-filled
		// bag.
		elements.forEach(resultBag::addRelation);
		datRes = resultBag ;
	}
}
