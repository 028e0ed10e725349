# Stand-in for Twitter's REST API, for the tests: posts statuses and refuses a duplicate as Twitter does.
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

statuses = []


class Handler(BaseHTTPRequestHandler):
	def do_POST(self):
		body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode()
		status = parse_qs(body).get('status', [''])[0]
		if status in statuses:
			self.answer(403, {'errors': [{'code': 187, 'message': 'Status is a duplicate.'}]})
		else:
			statuses.append(status)
			self.answer(200, {'id': len(statuses), 'text': status})

	def answer(self, code, reply):
		data = json.dumps(reply).encode()
		self.send_response(code)
		self.send_header('Content-Type', 'application/json')
		self.send_header('Content-Length', str(len(data)))
		self.end_headers()
		self.wfile.write(data)


HTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8931), Handler).serve_forever()
