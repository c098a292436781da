/*
 * Shared helpers for D4CardField and D4CardFullNameField: a card-name sanitizer and a factory for
 * jsoup field readers.
 */
package glc.dendron4.card.elements;

import java.util.Optional;
import java.util.function.Function;

import org.jsoup.nodes.Element;

public class D4CardFieldTools {

	public static Function<String, String> sanitizeDivCardNameReference = str -> {
		// Returns null or an empty string unchanged; otherwise, for example, "a/b+c&d" becomes
		// "a_b_c_d".
		if(str == null || str.isEmpty()) return str;
		return str.replace("\\", "_").replace("/", "_").replace("+", "_").replace("&", "_");
	};
	
	/**
	 * The reader yields an empty Optional when no matching element exists; otherwise it returns
	 * the trimmed whole text of the first match.
	 */
	public static Function<Element,Optional<String>> createJsoupFieldReader(String fieldName) {
		return html -> Optional.ofNullable(html.selectFirst("field[name='"+fieldName+"']")).map(el -> el.wholeText().trim());
	}
}
