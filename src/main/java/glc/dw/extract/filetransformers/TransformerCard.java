/*
 * Mutable holder passed between stages: the raw card markup, its normalized XML, the transformed
 * text to write, and the id read during normalization.
 */
package glc.dw.extract.filetransformers;

import glc.dw.data.struct.TextValue;

public class TransformerCard {
	/** The card's id */
	public String id;
	public TextValue contents;
	public StringBuilder normalizedContent = new StringBuilder(512 * 1024);
	// null until the XSL transformation has run
	public StringBuilder contentToWriteOnDisk;

	/**
	 * A size prints as -1 when that stage's value is null.
	 */
	@Override
	public String toString() {
		return "[" + id
				+ "; sizeTV=" + (contents != null ? contents.length() : -1L)
				+ "; sizeNC=" + (normalizedContent != null ? normalizedContent.length() : -1)
				+ "; sizeWD=" + (contentToWriteOnDisk != null ? contentToWriteOnDisk.length() : -1);
	}

}
