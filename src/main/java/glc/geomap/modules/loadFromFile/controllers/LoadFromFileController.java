package glc.geomap.modules.loadFromFile.controllers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.dw.structure.AbstractController;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.loadFromFile.components.LoadFromFileCardsToMapComponent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class LoadFromFileController extends AbstractController {

    private final Map<String, Function<TextValuesList, List<GeomapCard>>> components = new HashMap<>();
    private final TheModel mapModel;

    public LoadFromFileController(EnhancedPropertyChangeListener parentListener, TheModel mapModel) {
        super(parentListener);

        this.mapModel = mapModel;
    }

    @Override
    protected void initPropertyChangeTranslation() {
    }

    @Override
    public void initController() {
        components.put("CARDS_TO_MAP", new LoadFromFileCardsToMapComponent(this));
    }

    private List<GeomapCard> load(Path fileToLoad) throws Exception {
        List<String> fileLines = Files.readAllLines(fileToLoad);
        TextValuesList lines = TextValuesList.of(fileLines);
        TextValue command = lines.first().getItemsSplitByTab().first();

        return components.get(command.getRawOrEmptyString()).apply(lines);
    }

    @Override
    public void load() {
        if (AppContext.fileToLoad == null) {
            return;
        }
    }
}
