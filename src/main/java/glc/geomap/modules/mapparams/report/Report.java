/*
 * Text report with a title line, a column header and one tab-separated line per card, joined by
 * newlines with no trailing newline; with no cards it holds just the title and header.
 */
package glc.geomap.modules.mapparams.report;

import java.util.LinkedList;
import java.util.List;

public class Report
{
    private String title = "";
    private final List<CardStatusReportLine> cardsStatusList = new LinkedList<>();

    public Report() {}

    public String getTitle()                              { return title;                        }
    public void   setTitle ( String title )               { this .title = title;                 }
    /**
     * Returns the live list, so callers fill the report by adding to it.
     */
    public List<CardStatusReportLine> getCardsStatusList(){ return cardsStatusList;              }


    @Override
    public String toString()
    {
        List<String> text = new LinkedList <>();
        text .add( title );
        text .add( CardStatusReportLine .getToStringHeader() );

        cardsStatusList
            .stream()
            .map( CardStatusReportLine::toString )
            .forEach( text::add );

        return  String.join( "\n", text );
    }
}
