/*
 * Runs the push/pull connection state machine on a single scheduler thread, where each task calls
 * setState and then queues the next state's task. setState reports the connection mode and selects
 * the primary or secondary endpoint on the session. connectPush gets a dispatcher address over
 * HTTP, opens a Netty channel and keeps it in the shared PushContext. init schedules the periodic
 * UserCheckTask and the first primary push, and reset empties the queue and closes the channel.
 * Disconnected events from the bus restart at InitialPushOneTask except in the states listed as
 * skipped.
 */
package com.brabetix.pull;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Config;
import com.brabetix.binary.PipeReply;
import com.brabetix.binary.UserCheck;
import com.brabetix.io.BinaryCodec;
import com.brabetix.protocol.message.Disconnected;
import com.brabetix.protocol.message.Ping;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.protocol.model.ServiceType;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

public class PushPullManager implements  PullController {
  static final Logger LOG = org.slf4j.LoggerFactory.getLogger(PushPullManager.class);
  /**
   * Written only by setState; read by UserCheckTask on the scheduler thread and by the
   * Disconnected handler on an EventBus background thread.
   */
  PushState state;
  /**
   * Has one thread, so every queued task runs alone in queue order, and a task that calls execute
   * only starts after the current one returns.
   */
  final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
  /**
   * Defaults to 300 seconds; only init reads it, so setPullInterval after init changes nothing
   * until reset and a new init.
   */
  private int pollIntervalSeconds = ((int) TimeUnit.MINUTES.toSeconds(5));
  private final Bootstrap bootstrap;
  private boolean started = false;
  final PushContext context;

  public PushPullManager(PushContext context) {
    this.context = context;
    this.context.eventBus.register(this);
    bootstrap = new Bootstrap();
    bootstrap.group(new NioEventLoopGroup());
    bootstrap.channel(NioSocketChannel.class);
    // The pipeline initializer gets the same event bus, which is how channel events such as
    // Disconnected reach onEventBackgroundThread.
    bootstrap.handler(new ClientInitializer(this.context.eventBus));
    // OFFLINE is the only state whose case never touches the session config, so this works before
    // context.session is set; every other state needs a non-null session.
    setState(PushState.OFFLINE);
  }

  /**
   * Posts a form to the USER_CHECK URL of the chosen side and turns an unparseable body, a non-2xx
   * code or any exception during the call into an ofError result, so callers only inspect
   * getStatus.
   */
  final UserCheck requestUserCheck(boolean primary, String cmd) {
    OkHttpClient client = context.httpClient;
    Config session = context.session;
    RequestBody form = new FormEncodingBuilder()
        .add("clientType", "android")
        .add("cmd", cmd)
        .add("APIVersion", "2")
        .build();
    String lookupUrl = session.lookup(primary, ServiceType.USER_CHECK);
    Request request = new Request.Builder()
        .url(lookupUrl)
        .method("POST", form)
        .build();
    UserCheck userCheck;
    try {
      LOG.info("DEBUG_URL {}", BinaryCodec.formatMessage(request));
      Response httpResponse = client.newCall(request).execute();
      if (httpResponse.isSuccessful()) {
        String msg = httpResponse.body().string();
        userCheck = UserCheck.parse(msg);
        if (userCheck == null) {
          userCheck = UserCheck.ofError("Cannot parse user check");
        }
      } else {
        // Closes the unread body so OkHttp can release the connection.
        Util.closeQuietly(httpResponse.body());
        userCheck = UserCheck.ofError("Http error: " + httpResponse.code());
      }
    } catch (Exception e) {
      userCheck = UserCheck.ofError("Http error: " + e);
    }
    LOG.info("Call user check[{}][{}][{}]", primary, cmd, userCheck.getStatus());
    return userCheck;
  }

  /**
   * Besides storing the state, sets the session's primary flag, which the lookup calls use to pick
   * an endpoint. The buffer states flag the side that just failed: BUFFER1, entered after
   * secondary push fails, sets primary false, and BUFFER2, entered after primary push fails, sets
   * it true. OFFLINE leaves the flag unchanged.
   */
  void setState(PushState newState) {
    LOG.info("Set State: {}", newState);
    this.state = newState;
    Config config = context.session;
    switch (state) {
      case INITIAL_PUSH_1:
        context.setNetworkState(ConnectionMode.SWITCHING);
        config.primary = true;
        break;
      case PUSH1:
        context.setNetworkState(ConnectionMode.PUSH);
        config.primary = true;
        break;
      case PULL1:
        context.setNetworkState(ConnectionMode.PULL);
        config.primary = true;
        break;
      case FORCE_PULL1:
        context.setNetworkState(ConnectionMode.PULL);
        config.primary = true;
        break;
      case INITIAL_PUSH_2:
        context.setNetworkState(ConnectionMode.SWITCHING);
        config.primary = false;
        break;
      case PUSH2:
        context.setNetworkState(ConnectionMode.PUSH);
        config.primary = false;
        break;
      case PUSH2_1:
        context.setNetworkState(ConnectionMode.PUSH);
        config.primary = false;
        break;
      case PULL2:
        context.setNetworkState(ConnectionMode.PULL);
        config.primary = false;
        break;
      case FORCE_PULL2:
        context.setNetworkState(ConnectionMode.PULL);
        config.primary = false;
        break;
      case BUFFER1:
        context.setNetworkState(ConnectionMode.SWITCHING);
        config.primary = false;
        break;
      case BUFFER2:
        context.setNetworkState(ConnectionMode.SWITCHING);
        config.primary = true;
        break;
      case OFFLINE:
        context.setNetworkState(ConnectionMode.DISCONNECTED);
        break;
      // Every current constant has its own case, so this is reached only by a constant added
      // without one.
      default:
        LOG.error("Should not be here!");
        throw new IllegalStateException();
    }
  }

  /**
   * Works in two steps: a GEN_KEY request whose parsed reply gives the dispatcher host (text),
   * port (count) and symbol, then a Netty connect followed by a sign-on line. Returns true only
   * when the sign-on write completes and the channel is stored in the context; every failure path
   * logs and returns false.
   */
  boolean connectPush(boolean primary) {
    LOG.info("Connecting push[{}]", primary);
    ChannelFuture connect = null;
    OkHttpClient http = context.httpClient;
    Config config = context.session;
    RequestBody motPassForm = new FormEncodingBuilder()
        .add("clientType", "android")
        .add("txtSETNET3", "F")
        .add("time", "" + System.currentTimeMillis())
        .add("APIVersion", "2")
        .build();
    String lookupUrl = config.lookup(primary, ServiceType.GEN_KEY);
    Request request = new Request.Builder()
        .url(lookupUrl)
        .method("POST", motPassForm)
        .build();
    LOG.info("Request GenKey...");
    PipeReply pipeReply;
    try {
      LOG.info("DEBUG_URL {}", BinaryCodec.formatMessage(request));
      Response httpResponse = http.newCall(request).execute();
      if (httpResponse.isSuccessful()) {
        String msg = httpResponse.body().string();
        pipeReply = PipeReply.parse(msg);
        if (pipeReply == null) {
          // Thrown inside the try, so the catch below logs it and the method returns false.
          throw new IllegalArgumentException("Invalid response format: " + msg);
        }
        if (pipeReply.ok) {
          LOG.info("Connect to dispatcher...");
          // sync blocks the scheduler thread until the TCP connect finishes, and a failed connect
          // throws into the catch.
          connect = bootstrap.connect(pipeReply.text, pipeReply.count).sync();
          LOG.info("Register to dispatcher...");
          // Pipe-separated fields: session secret, server host, the reply's symbol, current
          // millis, then the fixed client type and API version 2.
          String signon = config.secret + "|" + config.serverHost + "|" + pipeReply.symbol +
              "|" + System.currentTimeMillis() + "|android|2";
          Channel channel = connect.channel().writeAndFlush(signon).sync().channel();
          // Stored only after the write succeeds, so the catch can tell a channel that never got
          // registered from the one already handed over.
          context.channel = channel;
          context.eventBus.post(new Ping());
          LOG.info("Registered to dispatcher[{}]", channel);
          return true;
        }
        LOG.warn("Connect to push fail: ",pipeReply.message);
      } else {
        Util.closeQuietly(httpResponse.body());
        LOG.warn("Connect to push fail");
      }
    } catch (Exception e) {
      LOG.warn("Connect to push fail", e);
      // Closes the new channel only if it was not yet stored, so a registered channel survives a
      // later failure such as in the Ping post.
      if (connect != null && context.channel != connect.channel()) {
        connect.channel().close();
      }
    }
    return false;
  }

  /**
   * Blocks until Netty finishes the disconnect; context.channel is cleared only for an active
   * channel, and a non-null inactive one stays until the Disconnected handler sees it closed.
   */
  final void disconnect() {
    final Channel channel = context.channel;
    if (channel != null && channel.isActive()) {
      channel.disconnect().syncUninterruptibly();
      context.channel = null;
    }
  }

  /**
   * Removes every queued task, including the periodic UserCheckTask, while a task already running
   * finishes. The first purge drops cancelled entries, each remaining entry is then removed, and
   * the last purge drops anything cancelled meanwhile.
   */
  private synchronized void purgeQueue() {
    scheduler.purge();
    for (Runnable runnable : scheduler.getQueue()) {
      scheduler.remove(runnable);
    }
    scheduler.purge();
  }

  /**
   * Ignores a second call while started; the initial push runs at once, while the first user check
   * runs only after one full interval.
   */
  @Override
  public final synchronized void init() {
    if (started) {
      LOG.warn("PushPullManager has already started!");
      return;
    }
    //Schedule user check!
    scheduler.scheduleWithFixedDelay(new UserCheckTask(this, (byte) 0), pollIntervalSeconds,
        pollIntervalSeconds, TimeUnit.SECONDS);
    //Trigger first initial push1
    scheduler.execute(new InitialPushOneTask(this, (byte) 0));
    started = true;
  }

  @Override
  public final void setPullInterval(int interval) {
    if (interval <= 0) {
      throw new IllegalArgumentException("Invalid interval");
    }
    this.pollIntervalSeconds = interval;
  }

  /**
   * Clears the queue, marks the manager stopped so Disconnected events are ignored, and closes the
   * channel. The state field keeps its last value, and a later init schedules everything again.
   */
  @Override
  public final synchronized void reset() {
    if (!started) {
      LOG.warn("PushPullManager has already stopped!");
      return;
    }
    purgeQueue();
    started = false;
    disconnect();
  }

  /**
   * Queues the same primary push attempt that init starts with, without checking started.
   */
  @Override
  public final void pause() {
    scheduler.execute(new InitialPushOneTask(this, (byte) 0));
  }

  @Override
  public final void pullNow() {
    // FORCE_PULL1 queues nothing itself; the next periodic user check decides where to go from it.
    scheduler.execute(new ForcePullOneTask(this, (byte) 0));
  }

  /**
   * greenrobot EventBus calls this on a background thread for each Disconnected posted; after
   * reset it returns at once.
   */
  public void onEventBackgroundThread(Disconnected disconnected) {
    if (!started) {
      return;
    }
    Channel channel = context.channel;
    // A closed channel is cleared so the push tasks connect again instead of holding a dead
    // channel.
    if (channel != null && !channel.isOpen()) {
      context.channel = null;
    }
    // Each listed state except FORCE_PULL2 is entered by a task that closes the channel itself, so
    // no restart is queued. In PUSH1, PUSH2, PULL1, PULL2 and INITIAL_PUSH_2 a disconnect queues
    // InitialPushOneTask; for example, a channel dropped in PUSH2 restarts from the primary side.
    switch (state) {
      case INITIAL_PUSH_1:
      case PUSH2_1:
      case FORCE_PULL1:
      case FORCE_PULL2:
      case BUFFER1:
      case BUFFER2:
      case OFFLINE:
        //Skip a scheduling
        break;
      default:
        scheduler.execute(new InitialPushOneTask(this, (byte) 0));//Trigger new InitialPush1
    }
  }
}
