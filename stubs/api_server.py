"""Stand-in for the messenger's API server, which can't be had here: serves the home's two calls from
a data file read on each request. Usage: python3 stubs/api_server.py DATA_FILE PORT (0: any free)"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        status, body = 404, {}
        try:
            with open(sys.argv[1]) as f:
                data = json.load(f)
            conversations = sorted(data["conversations"], key=lambda c: c["updated_at"], reverse=True)
            if self.path == "/messenger/open":
                status, body = 200, {"new_conversation_data": {"header": data["header"]}}
            elif self.path == "/home/cards":
                card = {"type": data.get("card_type", "recent_conversations"), "card_title": data["card_title"], "conversations": conversations}
                status, body = 200, {"cards": [card]}
        except Exception:
            status, body = 500, {}
        self.send_response(status)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())

    do_GET = do_POST = answer


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
