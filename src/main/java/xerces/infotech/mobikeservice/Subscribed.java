package xerces.infotech.mobikeservice;

/**
 * Row data with no setters: name, area and image resource id.
 */
public class Subscribed  {

    // Declare Variables
   private String names,area;
    private int ImageId;

    // Subscribed Constructor
    public Subscribed(String Name,String fee,Integer dp) {
        // The fee argument is stored as the area.
        this.names = Name;
         this.area = fee;
        // A null dp throws when unboxed.
        this.ImageId = dp;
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
