/*
 * Builds an HTML email body that lists favourite colours. generateEmail loads favourites and their
 * colours through UDFavouritesUtils and copies each favourite's note onto its colour. It then
 * joins a fixed header, one paragraph per colour from middlePart, and a fixed footer. Given a
 * unique colour code, it lists that single colour; otherwise it lists every favourite in the order
 * getOrderedFavourites returns them.
 */
package nz.co.misavel.android.colourmatch.content;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;

/**
 * <p>Class which generates the HTML body of an email listing the user's favourite colours.</p>
 */
public class UDFavouriteEmailUtils
{
    /**
     * <p>Generate an (HTML) email as a string.</p>
     * 
     *  
     * @param context
     * @param selectedUCC If not null, then only this colour is generated. If null, then
     * all favourites are generated.
     */
    public static String generateEmail(Context context, String selectedUCC)
    {
        String emailBody;
        // A new UDFavouritesUtils is created on every call, so nothing is cached between emails.
        UDFavouritesUtils udFavList = new UDFavouritesUtils(context);

        ArrayList<MisavelColour> favColours = new ArrayList<MisavelColour>();
        ArrayList<UDFavouriteColour> favourites = udFavList.getOrderedFavourites();
        
        if (selectedUCC != null)
        {
            MisavelColour colour = udFavList.getColourByUniqueColourCode(selectedUCC);
            // A colour that is not a favourite is still listed, just without a note, because fav
            // is null in that case.
            UDFavouriteColour fav = udFavList.getFavouriteForUCC(selectedUCC);
            
            if (fav != null)
            {
                colour.setFavouriteNote(fav.getNote());
            }
            favColours.add(colour);
        }
        else
        {
            MisavelColour colour;
            for (UDFavouriteColour fav : favourites)
            {
                // Each favourite's stored code is resolved to a full colour, so its paragraph can
                // show the name, code and web link.
                colour = udFavList.getColourByUniqueColourCode(fav.getUniqueColourCode());

                // The note is copied onto the colour object because middlePart reads only colours,
                // never favourites.
                colour.setFavouriteNote(fav.getNote());
                favColours.add(colour);
            }
        }
        
        String header = getHeaderPart();
        String body = middlePart(favColours);
        String footer = getFooterPart();
        
        // With no favourites the middle part is empty, leaving only the header and footer.
        emailBody = header + body + footer;
        
        return emailBody;
    }
    
    private static String getHeaderPart()
    {
        // Fixed text, the same in every email and holding no per-user data.
        String header = 
            "<p>Hi</p>" +
            "<p>I've been looking at Misavel colours with my Android App - Misavel ColourMatch - and " +
            "here are some of my favourites.</p>";

        return header;
    }
    
    private static String getFooterPart()
    {
        // Fixed text and links, the same in every email.
        String footer = 
            "<p>If you like one of my favourites, show this email and you can get $1 off a Misavel testpot of that " +
            "colour too. Only at Misavel owned ColorShops.</p>" +
            "<p>Also, try out Misavel colours on your own place with Misavel EzyPaint virtual painting software, " +
            "available free from " +
            "<a href=\"http://www.paintmaker.example/visualiser\" target=\"_blank\">www.paintmaker.example/visualiser</a>.</p>" +
            "<p><strong>Disclaimer:</strong><br></br>" +
            "Misavel colour charts, testpots and samples are available for ordering online. This discount on " +
            "Misavel testpots is not available with any other offer." + 
            "Check out the Misavel ColourMatch App for Android " +
            "courtesy of Misavel at " +
            "<a href=\"https://play.google.com/store/search?q=pname:nz.co.misavel.android.colourmatch\" " +
            "target=\"_blank\">" +
            "https://play.google.com/store/search?q=pname:nz.co.misavel.android.colourmatch</a>.";

        return footer;
    }
    
    private static String middlePart(ArrayList<MisavelColour> favColours)
    {
        StringBuffer sb = new StringBuffer();
        // Only the note goes through htmlEncode, so characters such as < or & in a note appear as
        // text rather than markup.
        for (MisavelColour colour : favColours)
        {
            // Each colour becomes one paragraph, "<p>- NAME (CODE) - <a href="URL"
            // target="_blank">URL</a><br/>NOTE</p>", the note left out when there is none. The web
            // URL serves as both link target and visible text.
            sb.append("<p>- ").append(colour.getName())
                .append(" (").append(colour.getTotalColourCode()).append(")")
                .append(" - ").append("<a href=\"").append(colour.getWebUrl()).append("\"")
                .append(" target=\"_blank\">").append(colour.getWebUrl()).append("</a>")
                .append(TextUtils.isEmpty(colour.getFavouriteNote()) ? ""
                        : "<br/>" + TextUtils.htmlEncode(colour.getFavouriteNote()))
                .append("</p>");
        }
        
        // Returns an empty string when favColours is empty.
        return sb.toString();
    }
}
