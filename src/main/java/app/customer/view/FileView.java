/*
 * Upload actions a screen can trigger, one for each kind of file.
 */
package app.customer.view;

import java.io.File;

public interface FileView {

    void uploadVehiclePlate(File file);

    void uploadFile(File file, int type);

    void uploadIdentityCard(String side, File file);

    void uploadBankCard(File file);
}
