package glc.dw.extract.readers;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.dendron4.card.elements.D4CardField;
import glc.dendron4.card.elements.D4CardFieldTools;
import glc.dendron4.card.elements.D4DataVectorType;
import glc.dendron4.card.elements.D4DatationResult;
import glc.dendron4.card.elements.D4DatationResultField;
import glc.dendron4.card.elements.D4IndiceType;
import glc.dendron4.card.elements.D4ListType;
import glc.dendron4.card.elements.D4Matrix;
import glc.dendron4.card.elements.D4MatrixCell;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.geomap.modules.app.errorHandling.GeomapErrors;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Parses DATINGMATRIXTEXT into a D4Matrix and pushes this run's errors onto the card.
 */
public class D4DatingMatrixExtractor {

	private final D4Card card ;
	private final GeomapErrors errors = new GeomapErrors() ;
	private Optional<D4Matrix> result = Optional.empty() ;

	public D4DatingMatrixExtractor(D4Card card) {
		this.card = card ;
	}

	public void extract() {

		this.errors.clear() ;

		try {

			TextValue datingMatrixText = card.getOrEmpty(D4CardField.DATINGMATRIXTEXT) ;

			// Recording this error makes the errors.isEmpty() check below skip parsing.
			if(datingMatrixText.isEmpty()) {
				errors.add("No Dating Res Text field or empty in card ["+card.getCid()+"]") ;
			}

			TextValuesList blocks = null ;
			if(errors.isEmpty()) {
				blocks = datingMatrixText.getBlocks() ;

				// result is not reset, so an early exit keeps the matrix from an earlier call.
				if(blocks.size() < 8) {
					errors.add("'datingMatrixText' has to contain at least 8 blocks - 1 of dating results") ;
				} else {
					// A header mismatch returns null, which leaves result empty.
					this.result = Optional.ofNullable(extractData(blocks)) ;
				}
			}

		} catch(Exception ex) {
			errors.add("Failed to load Dating Matrix Text", ex) ;
		}

		card.addErrors(this.errors);
	}

	private D4Matrix extractData(TextValuesList blocks) {

		D4Matrix d4matrix = new D4Matrix(card) ;

		//--------------------------------------------------------------------------------------//
		//
		//	-------------------------- 1st block : header --------------------------------------//
		//
		//--------------------------------------------------------------------------------------//
		String declaredHeaderName = D4CardFieldTools.sanitizeDivCardNameReference .apply(
				blocks.get(0) // first block
				.getLine(0) // only line 
				.getWord(-1) // last word
				.trim()
				.getRawOrEmptyString()) ;

		d4matrix.setDeclaredHeaderName(declaredHeaderName) ;

		if(!d4matrix.getDeclaredHeaderName().equals(card.getName()))  {
			// if dr ref is outdated - abort loading
			card.setOutdatedField(D4CardField.DATINGMATRIXTEXT) ;
			return null ;
		}

		D4CardReference mtxCard = D4CardReference.CATALOG.getByKey(card.getCid()) ;

		d4matrix.setReferentielCdRef(mtxCard);

		//--------------------------------------------------------------------------------------//
		//
		//	----------------------- 2nd block : metadata + datation execution date  ------------//
		//
		//--------------------------------------------------------------------------------------//
		
		TextValue block1 = blocks.get(1) ;
		Optional<String> date = block1.getLine(0)
				.asOptionalString()
				.map(s->s.substring(16)); // skip the line prefix before the date

		date.ifPresent(d-> d4matrix.setDateTime(LocalDateTime.parse(d, DateTimeFormatter.RFC_1123_DATE_TIME) )) ;

		//--------------------------------------------------------------------------------------//
		//
		//	--------------------------  3rd block : Card list (both specimens and references)  ---//
		//
		//--------------------------------------------------------------------------------------//

		TextValue block2 = blocks.get(2) ;

		// Names after the first line are joined and re-split on comma-space. This single list
		// serves as both specimens and references, and its order fixes matrix row and column
		// order.
		List<String> block2SpecNames = block2
				.getLines()
				.deleteFirst()
				.joinAsCommaSpaceItems()
				.getCommaSpaceItems()
				.asRawStrings() ;

		d4matrix.setSpecimensNames(block2SpecNames) ;
		d4matrix.setReferencesNames(block2SpecNames) ;

		List<D4CardReference> matrixCards = 
				block2SpecNames.stream()
				.map(D4CardReference.CATALOG::getByKey)
				.collect(Collectors.toList()) ;

		//--------------------------------------------------------------------------------------//
		//
		//	--------------------------  6th block : list metadata        ------------------------//
		//
		//--------------------------------------------------------------------------------------//

		TextValue block5 = blocks.get(5) ;

		Integer elemsList = block5
				.getLine(2) 	// 3rd line
				.getExtWord(0) 	// 1st word
				.asInteger();

		D4IndiceType listType = D4IndiceType.valueOf(
				block5
				.getLine(3) 	// 4th line
				.getExtWord(0) 	// 1st word
				.asInteger());

		d4matrix.setSourceType(D4ListType.valueOf(elemsList));
		d4matrix.setSpecimenIndiceType(listType);
		d4matrix.setReferenceType(D4ListType.valueOf(elemsList));
		d4matrix.setReferenceIndiceType(listType);
		
		//--------------------------------------------------------------------------------------//
		//
		//	------------------------ 7th block (Opt): header hidden row (i.e COL 1 COL 2 ..    -----//
		//
		//--------------------------------------------------------------------------------------//

		int blockOffset = 0 ;

		// When block 6 starts with a "COL" row, the matrix is read from block 6, and dating blocks
		// start at 8 instead of 9.
		if(blocks.get(6).getLine(0).contentsContains("COL")) {
			// assert block7 has datations
			blockOffset = -1 ;
		}

		//--------------------------------------------------------------------------------------//
		//
		//	------------------------ 8th block(Opt): matrix value        ----------------------//
		//
		//--------------------------------------------------------------------------------------//
		//
		//		Inefficient way to retrieve matrix values
		//		Lines mean first cell data (CELL_ja is 0 in the pair).
		//		 		This because the first cell (CELL_aa) is always empty

		//		create list for reference items
		//		No case Test is needed
		List<D4MatrixCell> cells = new ArrayList<>(block2SpecNames.size() * block2SpecNames.size() / 2 + 1) ;
		
		TextValue block7 = blocks.get(7 + blockOffset);
		
		String matrixComputationType =
				block7
				.getLine(2)
				.getItem(0)
				.getRawOrEmptyString() ;
		d4matrix.setVectorType(D4DataVectorType.valueOfName(matrixComputationType));

		// Matrix rows start at the fifth line, and the last line is dropped. More rows than names
		// makes matrixCards.get throw.
		TextValuesList blockMatrixLines = block7.getLines().beginningAt(4).deleteLast();

		for(int l=0;l<blockMatrixLines.size();l++) { 
			D4CardReference spe = matrixCards.get(l) ;

			TextValuesList line = 
					blockMatrixLines
					.get(l)
					.getItemsSplitByTab()
					.deleteFirst().deleteLast(); //remove cell referring to self (always empty)

			// Only the strict lower triangle c < l is kept. With 3 names the cells are (l=1,c=0),
			// (2,0) and (2,1).
			for(int c=0;c<blockMatrixLines.size();c++) {
				if(c < l) {
					D4CardReference ref = matrixCards.get(c) ;
					Double val = line.get(c).asDouble() ;

					D4MatrixCell cell = new D4MatrixCell(d4matrix, spe, ref, c, l) ;
					cell.set(D4DatationResultField.matrix_value_dummy, val) ;

					cells.add(cell) ;
				}
			}
		}

		d4matrix.setCells(cells);

		//--------------------------------------------------------------------------------------//
		//
		//	----------------------- 10th block onwards : dating results ------------------------//
		//
		//--------------------------------------------------------------------------------------//

		List<TextValue> datingBlocks = blocks.subTextList(9 + blockOffset, -2) ;

		// A malformed dating line throws out of this loop. extract() then records the error, and
		// result keeps its previous value.
		datingBlocks.forEach(dblock-> {

			// refCard
			String speName = dblock.getLine(0).trim().getRawOrEmptyString() ;

			// lines
			dblock.getLines().beginningAt(1).forEach(dline-> {

				// Empty lines and lines starting with "?" are skipped.
				if(dline.isEmpty() || 
						dline.contentsStartsWith("?")) return ;

				D4DatationResult dating = new D4DatationResult(d4matrix, speName, dline.getItem(11).getRawOrEmptyString()) ;

				dating.set(D4DatationResultField.startDate, speName) ;
				dating.set(D4DatationResultField.endDate, dline.getItem(0).asInteger()) ;
				dating.set(D4DatationResultField.length, dline.getItem(1).asInteger()) ;
				dating.set(D4DatationResultField.calculusRank, dline.getItem(2).asInteger()) ;
				dating.set(D4DatationResultField.coeff1_scoreD, dline.getItem(3).asDouble()) ;
				dating.set(D4DatationResultField.coeff2_probaD, dline.getItem(4).asDouble()) ;
				dating.set(D4DatationResultField.coeff3_probaTStudent, dline.getItem(5).isEmpty() ? null : dline.getItem(5).asDouble()) ;
				dating.set(D4DatationResultField.coeff4_TStudent, dline.getItem(6).asDouble()) ;
				dating.set(D4DatationResultField.coeff5_correlStd, dline.getItem(7).asDouble()) ;
				dating.set(D4DatationResultField.coeff6_correlIntervals, dline.getItem(8).asDouble()) ;
				dating.set(D4DatationResultField.coeff7_correlsAvg, dline.getItem(9).asDouble()) ;
				dating.set(D4DatationResultField.isMarkedDate, dline.getItem(10).asDouble()) ;

				d4matrix.addRelation(dating);
			});
		}) ;

		return d4matrix ;
	}

	public Optional<D4Matrix> getResult() { return this.result ; }
}
