/*
 * Runs periodically from init: depending on the current state it calls the user-check endpoint and
 * queues the next state's task based on the returned status. The primary side is asked first, and
 * the secondary only in PUSH2, PULL1, PULL2 and FORCE_PULL2 when the primary status settles
 * nothing. UE always leads to OfflineTask, and any status a branch does not name leaves the state
 * as it is until the next run. Queued tasks run after this one returns, because the scheduler has
 * one thread.
 */
package com.brabetix.pull;

import com.brabetix.binary.UserCheck;
import com.brabetix.binary.UserCheckStatus;

final class UserCheckTask implements Runnable {
  final PushPullManager manager;

  private UserCheckTask(PushPullManager manager) {
    this.manager = manager;
  }

  UserCheckTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    // In primary push, UF or UH leads to BufferTwoTask, which disconnects and retries push on the
    // secondary side 1 to 10 seconds later.
    if (manager.state == PushState.PUSH1) {
      UserCheck uc1 = manager.requestUserCheck(true, "PUSH");
      if (uc1.getStatus() == UserCheckStatus.UE) {
        manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.UF) {
        manager.scheduler.execute(new BufferTwoTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.UH) {
        manager.scheduler.execute(new BufferTwoTask(manager, (byte) 0));
      }
    } else if (manager.state == PushState.PUSH2) {
      UserCheck uc1 = manager.requestUserCheck(true, "PUSH");
      if (uc1.getStatus() == UserCheckStatus.UE) {
        manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.US) {
        manager.scheduler.execute(new PushTwoRetryTask(manager, (byte) 0));
      } else {
        // Asked only when the primary status was neither UE nor US; UF or UH here leads to
        // BufferOneTask, which later pulls from the primary side.
        UserCheck uc2 = manager.requestUserCheck(false, "PUSH");
        if (uc2.getStatus() == UserCheckStatus.UE) {
          manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
        } else if (uc2.getStatus() == UserCheckStatus.UF) {
          manager.scheduler.execute(new BufferOneTask(manager, (byte) 0));
        } else if (uc2.getStatus() == UserCheckStatus.UH) {
          manager.scheduler.execute(new BufferOneTask(manager, (byte) 0));
        }
      }
    } else if (manager.state == PushState.PULL1) {
      UserCheck uc1 = manager.requestUserCheck(true, "PULL");
      if (uc1.getStatus() == UserCheckStatus.UE) {
        manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.US) {
        manager.scheduler.execute(new PushOneTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.UH) {
        manager.scheduler.execute(new PullTwoTask(manager, (byte) 0));
      } else {
        UserCheck uc2 = manager.requestUserCheck(false, "PULL");
        if (uc2.getStatus() == UserCheckStatus.UE) {
          manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
        } else if (uc2.getStatus() == UserCheckStatus.US) {
          // PushTwoTask finds no channel in pull states, so it connects to the secondary endpoint.
          manager.scheduler.execute(new PushTwoTask(manager, (byte) 0));
        }
      }
    } else if (manager.state == PushState.PULL2) {
      UserCheck uc1 = manager.requestUserCheck(true, "PULL");
      if (uc1.getStatus() == UserCheckStatus.UE) {
        manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.US) {
        manager.scheduler.execute(new PushOneTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.UF) {
        manager.scheduler.execute(new PullOneTask(manager, (byte) 0));
      } else {
        UserCheck uc2 = manager.requestUserCheck(false, "PULL");
        if (uc2.getStatus() == UserCheckStatus.UE) {
          manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
        } else if (uc2.getStatus() == UserCheckStatus.UH) {
          manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
        } else if (uc2.getStatus() == UserCheckStatus.US) {
          manager.scheduler.execute(new PushTwoTask(manager, (byte) 0));
        }
      }
    } else if (manager.state == PushState.FORCE_PULL1) {
      UserCheck uc1 = manager.requestUserCheck(true, "FORCEPULL");
      if (uc1.getStatus() == UserCheckStatus.UE) {
        manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.UH) {
        manager.scheduler.execute(new ForcePullTwoTask(manager, (byte) 0));
      }
    } else if (manager.state == PushState.FORCE_PULL2) {
      UserCheck uc1 = manager.requestUserCheck(true, "FORCEPULL");
      if (uc1.getStatus() == UserCheckStatus.UE) {
        manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.US) {
        manager.scheduler.execute(new ForcePullOneTask(manager, (byte) 0));
      } else if (uc1.getStatus() == UserCheckStatus.UF) {
        manager.scheduler.execute(new ForcePullOneTask(manager, (byte) 0));
      } else {
        UserCheck uc2 = manager.requestUserCheck(false, "FORCEPULL");
        if (uc2.getStatus() == UserCheckStatus.UE) {
          manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
        } else if (uc2.getStatus() == UserCheckStatus.UH) {
          manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
        }
      }
    } else if (manager.state == PushState.OFFLINE) {
      manager.scheduler.execute(new OfflineTask(manager, (byte) 0));
    } else {
      // Initial, buffer and PUSH2_1 states make no user check and wait for their own tasks to move
      // on.
      PushPullManager.LOG.info("Skip user check state[{}]", manager.state);
    }
  }
}
