/*
 * Holds one subscribed entry's name, area and image resource id, which the adapter reads for rows,
 * filtering and the detail screen's intent extras.
 */
package xerces.infotech.mobikeservice;

public class Subscribed  {

    // Declare Variables
   private String names,area;
    private int ImageId;

    // Subscribed Constructor
    public Subscribed(String Name,String area,Integer imageId) {
        this.names = Name;
         this.area = area;
        // A null imageId throws when unboxed.
        this.ImageId = imageId;
    }

    public String getName() {
        return this.names;
    }

    public String getArea() {
        return this.area;
    }


    public int getImageId() {
        return this.ImageId;
    }
}
