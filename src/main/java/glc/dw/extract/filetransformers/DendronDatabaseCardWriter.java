/*
 * Writes a transformed card as "<id>.d4card" inside the output folder, trimmed and encoded with
 * the platform default charset, replacing any existing file.
 */
package glc.dw.extract.filetransformers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

class DendronDatabaseCardWriter {
	public static void writeCardFile(TransformerCard card, Path cardsOutputFolder) throws IOException {
		Path baseFolder = cardsOutputFolder.toAbsolutePath().normalize();
		Path cardFile = baseFolder.resolve(card.id + ".d4card").normalize();
		// An id such as "../x" normalizes to a path outside the folder and is refused.
		if (!cardFile.startsWith(baseFolder) || cardFile.equals(baseFolder))
			throw new IOException("Card file is outside of the output folder : " + card.id);
		Files.write(cardFile, card.contentToWriteOnDisk.toString().trim().getBytes(), StandardOpenOption.CREATE,
				StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
	}

}
