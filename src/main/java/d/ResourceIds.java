/*
 * Holds four fixed integer resource identifiers. Three of them are assigned in a static
 * initializer instead of inline.
 */
package d;

public final class ResourceIds
{
    public static final int RESOURCE_ID_2;
    public static final int RESOURCE_ID_3;
    public static final int RESOURCE_ID_4;
    public static final int RESOURCE_ID_1 = 2131886086;
    static
    {
        RESOURCE_ID_2 = 2131886504;
        RESOURCE_ID_3 = 2131886516;
        RESOURCE_ID_4 = 2131886517;
    }
}
