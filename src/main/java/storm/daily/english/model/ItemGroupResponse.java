package storm.daily.english.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The card list file as Gson reads it: {"status": 200, "data": [groups]}. Only data is kept;
 * the status is checked by ParserUtils.CheckStatusCode.
 */
public class ItemGroupResponse {
    @SerializedName("data")
    @Expose
    private List<ItemGroup> data = null;

    public List<ItemGroup> getData() {
        return data;
    }

    public void setData(List<ItemGroup> data) {
        this.data = data;
    }
}
