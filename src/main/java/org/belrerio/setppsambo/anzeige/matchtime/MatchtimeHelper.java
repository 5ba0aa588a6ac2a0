/*
 * Returns the default fight time held in MainConstants; it reads no other source.
 */
package org.belrerio.setppsambo.anzeige.matchtime;

import org.belrerio.setppsambo.anzeige.constants.MainConstants;

public class MatchtimeHelper {

    public static int getMatchtime(){
        return MainConstants.getDEFAULT_FIGHT_TIME();
    }

}
