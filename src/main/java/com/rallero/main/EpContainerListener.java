package com.rallero.main;

import java.awt.event.ContainerAdapter;

/** Container listener of the backup home panel; it takes no action.
 */

final class EpContainerListener extends ContainerAdapter{
	EpContainerListener(BackupHomePanel owner){
	}
}//End of EpContainerListener.
