// Stand-in for the 竣付通 pay SDK's pay type, which no registry serves.
package sdk.pay.model;

public class PayTypeModel {
    private String typeName;
    private int typeid;

    public PayTypeModel(String typeName, int typeid, String remark) {
        this.typeName = typeName;
        this.typeid = typeid;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeid() {
        return typeid;
    }
}
