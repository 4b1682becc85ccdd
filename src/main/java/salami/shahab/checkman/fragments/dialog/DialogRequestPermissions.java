/*
 * Shows a dialog that explains why a permission is needed. The positive button asks for the
 * permission group picked by requestType, and the negative button calls x0(). Callers set the
 * description, type, denied message and an optional OnSelect listener. Every request uses code 1,
 * the only code handled here: a grant calls the listener with true and then y0(), and a denial
 * replaces the description with the denied message.
 */
package salami.shahab.checkman.fragments.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.OnSelect;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;

public class DialogRequestPermissions extends MyDialogFragment {
    private View view;
    private String description;
    /**
     * Defaults to 0, which requestPermissionsByType ignores, so without setRequestType the
     * positive button asks for nothing.
     */
    private int requestType ;
    private String deniedMessage;
    /**
     * Kept as a field so onRequestPermissionsResult can change its text after a denial.
     */
    private AATextView descriptionView;
    private OnSelect onSelectListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_premissions, container, false);
        logDialogView("Permissions");

        AAButton btnPos = (AAButton)view.findViewById(R.id.btn_pos);
        AAButton btnNeg = (AAButton) view.findViewById(R.id.btn_neg);
        descriptionView = (AATextView)view.findViewById(R.id.txt_desc);
        descriptionView.setText(description);

        btnPos.setOnClickListener(v -> {
            requestPermissionsByType(requestType);
        });

        btnNeg.setOnClickListener(v -> x0());
        return view;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked, so for the two SMS permissions the outcome
                // rests on SEND_SMS. An empty array, as for a cancelled request, counts as a
                // denial.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    // The listener is optional; with none set, a grant still runs y0().
                    if(onSelectListener!=null){
                        onSelectListener.onSelect(true);
                    }
                    y0();
                } else {
                    // The dialog stays open after a denial, so the positive button can ask again.
                    descriptionView.setText(deniedMessage);
                    descriptionView.setTextColor(C().getColor(R.color.md_red_500));
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setOnSelectListener(OnSelect onSelect){
        onSelectListener = onSelect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.FragmentDialog);
    }

    /**
     * Read only in onCreateView, so it must be set before the view is built; later calls do not
     * change the shown text.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setRequestType (int requestType){
        this.requestType = requestType;
    }

    /**
     * Read only when a denial arrives, so it can be set at any time before then.
     */
    public void setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
    }


    /**
     * Types 3 to 6 select storage, contacts, camera or SMS. Any other value requests nothing and
     * leaves the dialog unchanged.
     */
    public void requestPermissionsByType(int requestType){
        switch (requestType){
            case 3:
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                break;
            case 4:
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        1);
                break;
            case 5:
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        1);
                break;
            case 6:
                requestPermissions(
                        new String[]{Manifest.permission.SEND_SMS,Manifest.permission.RECEIVE_SMS},
                        1);
                break;
        }
    }
}
