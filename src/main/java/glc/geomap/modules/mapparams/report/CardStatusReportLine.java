/*
 * One row of the card visibility report: a card plus why it was hidden, by the author or by a
 * filter option, or neither when the card is shown. The factory methods build the three cases and
 * toString writes the row as tab-separated text whose eight fields line up with getToStringHeader.
 */
package glc.geomap.modules.mapparams.report;

import com.sothawo.mapjfx.MapLabel;

import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.modules.mapparams.params.common.Option;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class CardStatusReportLine
{
    private       final GeomapCard card;
    private       final boolean rejectedByUser;
    /**
     * Empty when no filter hid the card.
     */
    private final Optional<Option> rejectedByOption;

    public CardStatusReportLine( GeomapCard card, boolean rejectedByUser, Optional<Option> rejectedByOption )
    {
        this .card               = card;
        this .rejectedByUser     = rejectedByUser;
        this .rejectedByOption   = rejectedByOption;
    }


    public static CardStatusReportLine createRejectedByUser( GeomapCard card )
    {
        return new CardStatusReportLine( card, true, Optional .empty() );
    }


    /**
     * A null option yields Optional.empty, so the line then reads as an accepted card: "visible"
     * with an empty reason.
     */
    public static CardStatusReportLine createRejectedByOption( GeomapCard card, Option option )
    {
        return new CardStatusReportLine( card, false, Optional .ofNullable( option ));
    }


    public static CardStatusReportLine createAccepted( GeomapCard card )
    {
        return new CardStatusReportLine( card, false, Optional .empty() );
    }


    public GeomapCard getCard()                    { return card;                  }
    public boolean isRejectedByUser()              { return rejectedByUser;        }
    public Optional<Option> getRejectedByOption()  { return rejectedByOption;      }


    public static String getToStringHeader()
    {
        return String .join( "\t", "Type", "ID", "Nom", "Début", "Fin", "Visible", "Raison", "Texte affiché" );
    }

    @Override
    public String toString()
    {
        List<String> text = new LinkedList <>();

        text .add ( card.getCardType()             .getShortID ()                                  );
        text .add ( card.getCard()                 .getCid()                                       );
        text .add ( card.getCard()                 .getName()                                      );
        // Missing dates become empty fields, so the field count stays at eight.
        text .add ( card.getCard()                 .getStartDate() .map( Objects::toString ) .orElse( "" ) );
        text .add ( card.getCard()                 .getEndDate()   .map( Objects::toString ) .orElse( "" ) );

        // A card is shown only when neither the author nor a filter rejected it.
        if ( rejectedByUser == false  &&  rejectedByOption.isPresent() == false ) {
             text .add ( "visible" );
        }
        else {
              text .add( "caché" );
        }

        // When the constructor sets both causes, the author takes precedence in the reason column.
        if ( rejectedByUser ) {
            text .add ( "par l'auteur" );
        } else if ( rejectedByOption.isPresent() ) {
            String filtreText = rejectedByOption .map( Option::toHumanString ) .orElse( "???" );
            text .add( "par le filtre " + filtreText );
        } else {
            text .add( "" );
        }

        // The last field is the text of the card's map label, or empty when it has none.
        text .add ( card.getMapLabel() .map( MapLabel::getText )  .orElse( "" ) );

        return String .join( "\t" , text );
    }
}
